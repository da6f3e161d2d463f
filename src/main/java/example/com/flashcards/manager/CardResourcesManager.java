/*
 * Builds the card data for a category from resource names. For each item name from CategoryConst
 * it looks up an icon, numbered images and numbered sound effects by name, and builds one
 * translation mp3 path per language. The context, language folder path and language list are fixed
 * when the object is constructed.
 */
package example.com.flashcards.manager;

import android.content.Context;

import example.com.flashcards.CardResourceItem;
import example.com.flashcards.CategoryConst;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CardResourcesManager {
    private Context mContext;
    private List<String> mLanguages;
    private String mPathToLangFolder;

    public CardResourcesManager(Context context, String pathToLangFolder, List<String> languages) {
        this.mContext = context;
        this.mLanguages = languages;
        this.mPathToLangFolder = pathToLangFolder;
    }

    public List<CardResourceItem> getResources(String category) {
        List<CardResourceItem> resourceItems = new ArrayList<>();
        List<String> categoryItems = CategoryConst.getItemsInCategory(category);
        //Create a list of CardResourceItems and return it
        for (String categoryItem : categoryItems) {
            resourceItems.add(createCardResourceItem(category, categoryItem));
        }
        // Shuffled on every call, so two calls for the same category usually return different
        // orders.
        Collections.shuffle(resourceItems);
        return resourceItems;
    }

    public CardResourceItem createCardResourceItem(String category, String itemName) {
        //Find resources that the card should include
        String iconItemName = "ic_" + itemName;
        // getIdentifier returns 0 when no resource has that name, so a card can carry an icon id
        // of 0.
        int iconDrawableId = findDrawableResByString(iconItemName);

        ArrayList<Integer> imageResIds = new ArrayList<>();
        int imageNo = 1;
        //Find images that match the naming conventions
        int imageResId;
        // Probes img_<name>1, img_<name>2 and so on until the first missing number. For item "dog"
        // with img_dog1 and img_dog2 but no img_dog3, two ids are found; if img_dog1 is missing,
        // none are found even when img_dog2 exists.
        do {
            String imageResName = "img_" + itemName + imageNo;
            imageResId = findDrawableResByString(imageResName);
            if (imageResId != 0) {
                imageResIds.add(imageResId);
            }
            imageNo++;
        } while (imageResId != 0);

        ArrayList<Integer> soundEffectResIds = new ArrayList<>();
        int soundNo = 1;
        int soundEffectResId;
        //Find sound effects that match the naming conventions
        do {
            // Sound effects use the bare item name plus a number, looked up among raw resources,
            // and stop at the first gap in the same way.
            String soundEffectResName = itemName + soundNo;
            soundEffectResId = findRawResByString(soundEffectResName);
            if (soundEffectResId != 0) {
                soundEffectResIds.add(soundEffectResId);
            }
            soundNo++;
        } while (soundEffectResId != 0);

        ArrayList<File> soundTransFiles = new ArrayList<>();
        //Split item name in folder name and file name
        String[] split = itemName.split("_", 2);
        if (split.length == 2) {
            //Create file paths for all given languages
            for (String language : mLanguages) {
                // For language "en" and item "x_y" this gives <folder>/data/EN/x/y.en.mp3.
                // Locale.ROOT keeps case mapping independent of the device locale. The file is not
                // checked for existence here.
                soundTransFiles.add(new File(mPathToLangFolder + "/data/" + language.toUpperCase(Locale.ROOT) + "/" + split[0] + "/" + split[1] + "." + language.toLowerCase(Locale.ROOT) + ".mp3"));
            }
        }

        //Create the card with all available resources
        return new CardResourceItem(iconDrawableId, imageResIds, soundEffectResIds, soundTransFiles);
    }

    private int findDrawableResByString(String resName) {
        return mContext.getResources().getIdentifier(resName, "drawable", mContext.getPackageName());
    }

    private int findRawResByString(String resName) {
        return mContext.getResources().getIdentifier(resName, "raw", mContext.getPackageName());
    }

}
