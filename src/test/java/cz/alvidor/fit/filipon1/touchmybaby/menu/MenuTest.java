/*
 * Builds MainActivity under Robolectric, clicks its views, and checks the Intent each tile starts
 * and the fragment shown in the container. Started Intents are read back in order through the
 * shadow, so each tile click is followed by exactly one clickTile read. After a stop and restart,
 * as when a started screen closes, the menu fragment must be shown again. The settings icon opens
 * a question dialog: only the answer 23 swaps in SettingsFragment, and its back button returns to
 * MenuFragment.
 */
package cz.alvidor.fit.filipon1.touchmybaby.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import cz.alvidor.fit.filipon1.touchmybaby.MainActivity;
import cz.alvidor.fit.filipon1.touchmybaby.R;
import cz.alvidor.fit.filipon1.touchmybaby.gdx_game_launcher.BubblesGameLauncher;
import cz.alvidor.fit.filipon1.touchmybaby.gdx_game_launcher.ColorsGameLauncher;
import cz.alvidor.fit.filipon1.touchmybaby.manager.ExternalResourcesManager;
import cz.alvidor.fit.filipon1.touchmybaby.settings.SettingsFragment;

import example.com.flashcards.activity.FlashCardsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;

/**
 * The menu in MainActivity: its tiles start their screens, the question guards the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;

    @Before
    public void setUp() {
        // Every media source reports a 100 ms duration and no preparation delay, so the sounds the
        // menu plays have media info.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
        // Runs work posted during setup, such as fragment commits, before any test clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tilesStartTheirActivities() {
        assertEquals(BubblesGameLauncher.class.getName(), clickTile(R.id.iv_numbers).getComponent().getClassName());
        assertEquals(ColorsGameLauncher.class.getName(), clickTile(R.id.iv_colors).getComponent().getClassName());

        // Tiles and categories pair by index, so iv_transportation gives vehicles and
        // iv_house_items gives items.
        int[] tiles = {R.id.iv_animals, R.id.iv_transportation, R.id.iv_food, R.id.iv_instruments,
                R.id.iv_house_items, R.id.iv_mix};
        String[] categories = {"animals", "vehicles", "food", "instruments", "items", "mix"};
        for (int i = 0; i < tiles.length; i++) {
            Intent intent = clickTile(tiles[i]);
            assertEquals(FlashCardsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(categories[i], intent.getStringExtra("extraCategory"));
            // Where the download unpacks (the files folder of the first App in this JVM).
            assertEquals(ExternalResourcesManager.getUnzippedFile().getAbsolutePath(),
                    intent.getStringExtra("extraPathToLangFolder"));
            // In this state the language list sent is the single code usa.
            assertEquals(Collections.singletonList("usa"), intent.getStringArrayListExtra("extraLanguageList"));
            // Compared as a boxed Boolean, because the extra comes back as a Serializable.
            assertEquals(Boolean.FALSE, intent.getSerializableExtra("extraHasPremium"));
        }

        // The opened screen covers the menu; when the child comes back, the menu is shown again.
        mController.pause().stop().restart().start().resume();
        // Lets the work posted by the restart run before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment() instanceof MenuFragment);
        assertEquals(BubblesGameLauncher.class.getName(), clickTile(R.id.iv_numbers).getComponent().getClassName());
    }

    @Test
    public void questionOpensSettingsOnlyFor23() {
        mActivity.findViewById(R.id.iv_settings).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText answer = dialog.findViewById(R.id.et_answer);
        for (String wrong : new String[]{"7", "abc", ""}) {
            answer.setText(wrong);
            // Cleared each round so that the check sees the error this click set, not the one left
            // from before.
            answer.setError(null);
            // A wrong answer keeps the dialog open; a number, letters and an empty field are all
            // refused.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals("Wrong answer", String.valueOf(answer.getError()));
            assertTrue(dialog.isShowing());
        }

        answer.setText("23");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the fragment transaction run before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(shownFragment() instanceof SettingsFragment);

        mActivity.findViewById(R.id.btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment() instanceof MenuFragment);
    }

    private Intent clickTile(int id) {
        mActivity.findViewById(id).performClick();
        // Takes the oldest started Intent not yet read; if the click started nothing it is null
        // and getComponent fails.
        return shadowOf(mActivity).getNextStartedActivity();
    }

    private Fragment shownFragment() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    }
}
