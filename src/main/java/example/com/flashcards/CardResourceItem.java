/*
 * Serializable holder of one card's resources: an icon resource id, lists of image and
 * sound-effect resource ids, and a list of sound files. The getters return the lists passed to the
 * constructor, not copies, so changes made through them affect the item. ArrayList, File and
 * Integer are all Serializable, so the item serializes whole.
 */
package example.com.flashcards;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardResourceItem implements Serializable {
    private ArrayList<Integer> mImageResIds;
    private ArrayList<File> mSoundTransFiles;
    private ArrayList<Integer> mSoundEffectResIds;
    private Integer mIconResId;

    public CardResourceItem(Integer iconResId, ArrayList<Integer> imageResIds, ArrayList<Integer> soundEffectResIds, ArrayList<File> soundTransFiles) {
        mIconResId = iconResId;
        this.mImageResIds = imageResIds;
        this.mSoundTransFiles = soundTransFiles;
        mSoundEffectResIds = soundEffectResIds;
    }

    public List<Integer> getImageResIds() {
        return mImageResIds;
    }

    public Integer getIconResId() {
        return mIconResId;
    }

    public ArrayList<Integer> getSoundEffectResIds() {
        return mSoundEffectResIds;
    }

    public ArrayList<File> getSoundTransFiles() {
        return mSoundTransFiles;
    }
}
