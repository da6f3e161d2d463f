/*
 * Runs the flash-card screens under Robolectric, using the app's files folder as the language
 * folder; nothing is downloaded into it. The first test builds the animals grid from an Intent,
 * taps the first card, and checks the card item sent to FullScreenImageActivity, its files, and
 * that the grid survives a stop and restart. The second test builds a card item directly and
 * checks that the full-screen card finishes once its effect has played and the word file cannot be
 * played.
 */
package example.com.flashcards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import example.com.flashcards.activity.FlashCardsActivity;
import example.com.flashcards.activity.FullScreenImageActivity;
import example.com.flashcards.manager.CardResourcesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FlashCardsTest {
    private Context mContext;
    private File mFilesDir;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mFilesDir = mContext.getFilesDir();
        // Every media source gets a 100 ms duration and no preparation delay, unless a test sets
        // its own provider.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void categoryGridOpensTappedCardWithItsFiles() {
        Intent intent = new Intent(mContext, FlashCardsActivity.class)
                .putExtra(FlashCardsActivity.EXTRA_CATEGORY, "animals")
                .putExtra(FlashCardsActivity.EXTRA_PATH_TO_LANG_FOLDER, mFilesDir.getPath())
                .putExtra(FlashCardsActivity.EXTRA_LANGUAGE_LIST, new ArrayList<>(Collections.singletonList("usa")));
        ActivityController<FlashCardsActivity> controller = Robolectric.buildActivity(FlashCardsActivity.class, intent).setup();
        Activity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = activity.findViewById(R.id.rv_cards);
        assertEquals(12, cards.getAdapter().getItemCount());
        ImageView back = activity.findViewById(R.id.iv_back);
        // Compared by the resource the drawable was created from.
        assertEquals(R.drawable.ic_arrow_back_yellow, shadowOf(back.getDrawable()).getCreatedFromResId());

        cards.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), started.getComponent().getClassName());
        CardResourceItem card = (CardResourceItem) started.getSerializableExtra(FullScreenImageActivity.EXTRA_RESOURCE_ITEM);
        // The word is the icon resource name after the ic_animals_ prefix, so ic_animals_bear
        // would give bear.
        String word = mContext.getResources().getResourceEntryName(card.getIconResId()).substring("ic_animals_".length());
        assertEquals(1, card.getImageResIds().size());
        assertEquals(1, card.getSoundEffectResIds().size());
        // Word sounds are at data/ followed by the code in upper case, the category and
        // word.code.mp3 inside the language folder.
        assertEquals(new File(mFilesDir, "data/USA/animals/" + word + ".usa.mp3"), card.getSoundTransFiles().get(0));

        // The full-screen card covers the grid; the grid comes back when the card closes.
        controller.pause().stop().restart().start().resume();
        // Runs work posted on resume before the adapter is counted again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, cards.getAdapter().getItemCount());

        back.performClick();
        // The back arrow finishes the grid with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void cardPlaysEffectThenFinishesWhenWordFileIsMissing() {
        // Built directly, with the same folder and language list that the grid test passes.
        CardResourceItem card = new CardResourcesManager(mContext, mFilesDir.getPath(), Collections.singletonList("usa"))
                .createCardResourceItem("animals", "animals_bear");
        // No data was downloaded: the word file is missing, so it cannot be played.
        DataSource missing = DataSource.toDataSource(mContext, Uri.fromFile(card.getSoundTransFiles().get(0)));
        // Only the missing word file gets no media info; the effect and every other source still
        // report 100 ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> ds.equals(missing) ? null : new ShadowMediaPlayer.MediaInfo(100, 0));
        Intent intent = new Intent(mContext, FullScreenImageActivity.class)
                .putExtra(FullScreenImageActivity.EXTRA_RESOURCE_ITEM, card);
        Activity activity = Robolectric.buildActivity(FullScreenImageActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.iv_image);
        // The card shows its first image, img_animals_bear1.
        assertEquals(R.drawable.img_animals_bear1, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The activity is not yet finished while the 100 ms effect plays.
        assertFalse(activity.isFinishing());

        // 200 ms covers the 100 ms effect; the word then cannot be played, so the activity
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }
}
