/*
 * Holds the fixed catalogue of languages the app offers and the default selection, and reads or
 * writes the user's selection through SharedPreferencesManager. The catalogue is built once, in
 * the private constructor of the lazily created singleton. Lookups, code lists and sorted views
 * are derived from it on each call. getSelectedLanguages returns a fresh copy of the default list
 * whenever nothing is stored, so callers always get at least one language.
 */
package cz.alvidor.fit.filipon1.touchmybaby.manager;

import cz.alvidor.fit.filipon1.touchmybaby.App;
import cz.alvidor.fit.filipon1.touchmybaby.R;
import cz.alvidor.fit.filipon1.touchmybaby.entity.Language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LanguagesManager {

    private static LanguagesManager sLanguagesManager;
    /**
     * The default selection holds only American English, already marked owned.
     */
    private final List<Language> mImplicitLanguages = new ArrayList<>();
    private final List<Language> mAllLanguages;

    public static LanguagesManager getInstance() {
        if (sLanguagesManager == null) {
            sLanguagesManager = new LanguagesManager();
        }
        return sLanguagesManager;
    }

    private LanguagesManager() {
        // The same "usa" entry also appears in mAllLanguages. The two are separate objects, but
        // they compare equal because equals checks only the code and the resource ids.
        mImplicitLanguages.add(new Language("usa", R.string.lang_english_american, R.drawable.ic_flag_usa, true));

        mAllLanguages = new ArrayList<>();
        // Catalogue entries start unowned, except "usa". setOwned later changes these same
        // instances for everyone who holds them.
        mAllLanguages.add(new Language("bgr", R.string.lang_bulgarian, R.drawable.ic_flag_brg));
        mAllLanguages.add(new Language("bra", R.string.lang_portuguese_brazilian, R.drawable.ic_flag_bra));
        mAllLanguages.add(new Language("chn", R.string.lang_chinese_cantonese, R.drawable.ic_flag_chn));
        mAllLanguages.add(new Language("cze", R.string.lang_czech, R.drawable.ic_flag_cze));
        mAllLanguages.add(new Language("deu", R.string.lang_german, R.drawable.ic_flag_deu));
        mAllLanguages.add(new Language("dnk", R.string.lang_danish, R.drawable.ic_flag_dnk));
        mAllLanguages.add(new Language("esp", R.string.lang_spanish, R.drawable.ic_flag_esp));
        mAllLanguages.add(new Language("fra", R.string.lang_french, R.drawable.ic_flag_fra));
        mAllLanguages.add(new Language("gbr", R.string.lang_english_british, R.drawable.ic_flag_gbr));
        mAllLanguages.add(new Language("grc", R.string.lang_greek, R.drawable.ic_flag_grc));
        mAllLanguages.add(new Language("hrv", R.string.lang_croatian, R.drawable.ic_flag_hrv));
        mAllLanguages.add(new Language("idn", R.string.lang_indonesian_bahasa, R.drawable.ic_flag_idn));
        mAllLanguages.add(new Language("ind", R.string.lang_hindi, R.drawable.ic_flag_ind));
        mAllLanguages.add(new Language("ita", R.string.lang_italian, R.drawable.ic_flag_ita));
        mAllLanguages.add(new Language("jpn", R.string.lang_japanese, R.drawable.ic_flag_jpn));
        mAllLanguages.add(new Language("man", R.string.lang_mandarin, R.drawable.ic_flag_man));
        mAllLanguages.add(new Language("nor", R.string.lang_norwegian, R.drawable.ic_flag_nor));
        mAllLanguages.add(new Language("pol", R.string.lang_polish, R.drawable.ic_flag_pol));
        mAllLanguages.add(new Language("rou", R.string.lang_romanian, R.drawable.ic_flag_rou));
        mAllLanguages.add(new Language("rus", R.string.lang_russian, R.drawable.ic_flag_rus));
        mAllLanguages.add(new Language("sau", R.string.lang_arabic, R.drawable.ic_flag_sau));
        mAllLanguages.add(new Language("srb", R.string.lang_serbian, R.drawable.ic_flag_srb));
        mAllLanguages.add(new Language("swe", R.string.lang_swedish, R.drawable.ic_flag_swe));
        mAllLanguages.add(new Language("tha", R.string.lang_thai, R.drawable.ic_flag_tha));
        mAllLanguages.add(new Language("tur", R.string.lang_turkish, R.drawable.ic_flag_tur));
        mAllLanguages.add(new Language("usa", R.string.lang_english_american, R.drawable.ic_flag_usa, true));
        mAllLanguages.add(new Language("vnm", R.string.lang_vietnamese, R.drawable.ic_flag_vnm));
    }

    private List<Language> getImplicitLanguages() {
        // Returns a copy, so callers can modify the returned list without touching the default.
        return new ArrayList<>(mImplicitLanguages);
    }

    public List<Language> getAllLanguages() {
        // Returns the catalogue list itself, not a copy, unlike getImplicitLanguages.
        return mAllLanguages;
    }

    public void setSelectedLanguages(List<Language> languageList) {
        // Stored as Gson JSON, which also saves the owned flag of each Language.
        SharedPreferencesManager.setLanguageList(languageList);
    }

    /**
     * Returns the codes in catalogue order, from "bgr" to "vnm", with "usa" listed once.
     */
    public ArrayList<String> getLanguageCodes() {
        ArrayList<String> output = new ArrayList<>();
        for (Language l : mAllLanguages) {
            output.add(l.getIso());
        }
        return output;
    }

    public List<Language> getSelectedLanguages() {
        List<Language> languageList = SharedPreferencesManager.getLanguageList();
        // A missing key yields null, and an empty saved list counts as nothing stored. Both cases
        // return the default copy.
        if (languageList == null || languageList.isEmpty() || languageList.size() <= 0) {
            return getImplicitLanguages();
        } else {
            // The stored list is deserialised anew on each call, so these are not the catalogue
            // instances, although they compare equal to them.
            return languageList;
        }
    }

    /**
     * Linear search by exact, case-sensitive code. It returns the catalogue instance itself, or
     * null when no entry matches, as for "USA".
     */
    public Language getLanguageByCode(String code) {
        for (Language l : mAllLanguages) {
            if (l.getIso().equals(code)) {
                return l;
            }
        }
        return null;
    }

    public List<Language> getAllLanguagesSortedByName() {
        List<Language> languageList = new ArrayList<>(getAllLanguages());
        // Sorts a copy by each language's display name, resolved through App.getContext() on every
        // comparison. String.compareTo orders by character code, so uppercase letters sort before
        // lowercase ones and accented letters sort after plain ones.
        Collections.sort(languageList, new Comparator<Language>() {
            @Override
            public int compare(Language o1, Language o2) {
                return App.getContext().getString(o1.getNameResId()).compareTo(App.getContext().getString(o2.getNameResId()));
            }
        });
        return languageList;
    }

}
