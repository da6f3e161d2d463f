/*
 * Describes one selectable language: a code string, a string resource for its display name and a
 * drawable for its flag, all fixed at construction, plus an owned flag that can change later.
 * SharedPreferencesManager stores lists of these objects as Gson JSON.
 */
package cz.alvidor.fit.filipon1.touchmybaby.entity;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.io.Serializable;

public class Language implements Serializable {

    private final String iso;
    @StringRes
    private final int nameResId;
    @DrawableRes
    private final int flagResId;
    /**
     * Defaults to false. Equality and hashing ignore this flag, so an owned copy and an unowned
     * copy of the same language compare equal.
     */
    private boolean owned = false;

    public Language(String iso, @StringRes int nameResId, @DrawableRes int flagResId) {
        this(iso, nameResId, flagResId, false);
    }

    public Language(String iso, @StringRes int nameResId, @DrawableRes int flagResId, boolean owned) {
        this.iso = iso;
        this.nameResId = nameResId;
        this.flagResId = flagResId;
        this.owned = owned;
    }

    public String getIso() {
        return iso;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getFlagResId() {
        return flagResId;
    }

    public void setOwned(boolean owned) {
        this.owned = owned;
    }

    public boolean isOwned() {
        return owned;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Language language = (Language) o;

        if (nameResId != language.nameResId) return false;
        if (flagResId != language.flagResId) return false;
        // Null-safe code comparison: two languages with null codes are equal when their resource
        // ids also match.
        return iso != null ? iso.equals(language.iso) : language.iso == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, using the multiply-by-31 scheme, so
        // equal languages always produce equal hashes.
        int result = iso != null ? iso.hashCode() : 0;
        result = 31 * result + nameResId;
        result = 31 * result + flagResId;
        return result;
    }
}
