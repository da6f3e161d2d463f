/*
 * Shows one card full screen: it picks a random image, then plays a random sound effect, then a
 * random translation file, and then closes itself. Each step starts from the previous step's
 * playback-end callback and falls through to the next step when its list is empty. onStop stops
 * any sound still playing. The card item extra must be present, because every picker reads it.
 */
package example.com.flashcards.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import example.com.flashcards.CardResourceItem;
import example.com.flashcards.R;
import example.com.flashcards.manager.SoundPlayManager;

import java.io.File;
import java.util.Random;

public class FullScreenImageActivity extends AppCompatActivity {

    public static final String EXTRA_RESOURCE_ITEM = "extraResourceItem";
    private CardResourceItem mCardResourceItem;
    private SoundPlayManager mSoundPlayManager;

    private ImageView mIvImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);

        // The cast matches the Serializable extra that FlashCardsActivity puts under this key.
        mCardResourceItem = (CardResourceItem) getIntent()
                .getSerializableExtra(EXTRA_RESOURCE_ITEM);

        mSoundPlayManager = new SoundPlayManager(this);
        mIvImage = findViewById(R.id.iv_image);

        int selectedImageId = selectRandomImage();
        // 0 is what selectRandomImage returns when the card has no images, and then the layout's
        // own image is left in place.
        if (selectedImageId != 0) {
            //Display a random image from those available
            mIvImage.setImageResource(selectedImageId);
        }

        playSoundEffect();
    }

    private void playSoundEffect() {
        Integer soundEffectId = selectRandomSoundEffect();
        if (soundEffectId != null) {
            //Play a random sound effect on card and call playTranslation() on end
            mSoundPlayManager.playSound(soundEffectId, new SoundPlayManager.OnPlaybackEndListener() {
                @Override
                public void onPlaybackEnded() {
                    // The translation starts only after the effect has ended, so the two sounds
                    // never overlap.
                    playTranslation();
                }
            });
        } else {
            playTranslation();
        }
    }

    private void playTranslation() {
        File soundTransFile = selectRandomTranslation();
        if (soundTransFile != null) {
            //Play translation and finish when reach end of it
            mSoundPlayManager.playSound(soundTransFile, new SoundPlayManager.OnPlaybackEndListener() {
                @Override
                public void onPlaybackEnded() {
                    // The screen closes itself when the translation ends, so it stays open only as
                    // long as the sounds play.
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * nextInt(size) returns 0 to size-1; for three images the index is 0, 1 or 2. The empty check
     * comes first because nextInt(0) throws IllegalArgumentException.
     */
    private int selectRandomImage() {
        Random random = new Random();
        if (mCardResourceItem.getImageResIds().isEmpty()) {
            return 0;
        }
        int imagePosition = random.nextInt(mCardResourceItem.getImageResIds().size());
        return mCardResourceItem.getImageResIds().get(imagePosition);
    }

    /**
     * Returns Integer rather than int so that null can mean the card has no sound effects.
     */
    private Integer selectRandomSoundEffect() {
        if (mCardResourceItem.getSoundEffectResIds().isEmpty()) {
            return null;
        }
        Random random = new Random();
        int soundEffectPosition = random.nextInt(mCardResourceItem.getSoundEffectResIds().size());
        return mCardResourceItem.getSoundEffectResIds().get(soundEffectPosition);
    }

    /**
     * Null here sends playTranslation straight to finish().
     */
    private File selectRandomTranslation() {
        if (mCardResourceItem.getSoundTransFiles().isEmpty()) {
            return null;
        }
        Random random = new Random();
        int translationPosition = random.nextInt(mCardResourceItem.getSoundTransFiles().size());
        return mCardResourceItem.getSoundTransFiles().get(translationPosition);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //Stop any running sounds
        mSoundPlayManager.stopAllSounds();
    }
}
