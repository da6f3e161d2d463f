/*
 * Gives static access to one private SharedPreferences file, named after the package plus
 * "._prefs". The file holds the language selection as Gson JSON, the resource-download flag, a
 * tutorial flag and two popup counters. init must run before any other method, because each one
 * dereferences mPrefs. The setters use apply, which updates the in-memory values immediately and
 * writes to disk in the background.
 */
package cz.alvidor.fit.filipon1.touchmybaby.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.alvidor.fit.filipon1.touchmybaby.entity.Language;

import java.util.List;

public class SharedPreferencesManager {

    private static SharedPreferences mPrefs;

    public static final String LANGUAGE_LIST = "languageList";
    public static final String RESOURCES_DOWNLOADED = "resourcesDownloaded";
    public static final String TUTORIAL_POPUP_DISABLED = "tutorialPopupDisabled";
    public static final String TUTORIAL_POPUP_COUNTER = "tutorialPopupCounter";
    public static final String ADS_POPUP_COUNTER = "adsPopupCounter";

    public static void init(Context context) {
        mPrefs = context.getSharedPreferences(context.getPackageName() + "._prefs", Context.MODE_PRIVATE);
    }

    public static void setLanguageList(List<Language> languageList) {
        Gson gson = new Gson();
        String json = gson.toJson(languageList);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(LANGUAGE_LIST, json);
        editor.apply();
    }

    public static List<Language> getLanguageList() {
        Gson gson = new Gson();
        // A missing key yields null rather than an empty list, and LanguagesManager treats that as
        // nothing selected.
        String json = mPrefs.getString(LANGUAGE_LIST, null);
        if (json == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Language
        // objects rather than plain maps.
        return gson.fromJson(json, new TypeToken<List<Language>>() {}.getType());
    }

    public static void setResourcesDownloaded(boolean downloaded) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(RESOURCES_DOWNLOADED, downloaded);
        editor.apply();
    }

    public static boolean getResourcesDownloaded() {
        return mPrefs.getBoolean(RESOURCES_DOWNLOADED, false);
    }

    public static void setTutorialPopupCounter(long counter) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putLong(TUTORIAL_POPUP_COUNTER, counter);
        editor.apply();
    }

    public static long getTutorialPopupCounter() {
        // -1 marks a counter that was never saved, which distinguishes it from a stored 0.
        return mPrefs.getLong(TUTORIAL_POPUP_COUNTER, -1);
    }

    public static void setTutorialPopupDisabled(boolean disabled) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(TUTORIAL_POPUP_DISABLED, disabled);
        editor.apply();
    }

    public static boolean getTutorialPopupDisabled() {
        return mPrefs.getBoolean(TUTORIAL_POPUP_DISABLED, false);
    }

    public static void setAdsPopupCounter(long counter) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putLong(ADS_POPUP_COUNTER, counter);
        editor.apply();
    }

    public static long getAdsPopupCounter() {
        // Uses the same -1 default as the tutorial counter when nothing is stored.
        return mPrefs.getLong(ADS_POPUP_COUNTER, -1);
    }
}
