/*
 * Serializable value for one language: an ISO code, name and flag resource ids, and a mutable
 * owned flag. Only the first three fields decide equality and hashing.
 */
package cz.alvidor.fit.filipon1.touchmybaby.etity;

import java.io.Serializable;

public class Language implements Serializable {

    private String iso;
    private int nameResId;
    private int flagResId;
    private boolean owned;

    public Language(String iso, int nameResId, int flagResId) {
        // Languages built with this constructor start as not owned.
        this(iso, nameResId, flagResId, false);
    }

    public Language(String iso, int nameResId, int flagResId, boolean owned) {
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

        // owned is not compared here or hashed below, so calling setOwned never changes equality
        // or moves a Language within a hash set.
        if (nameResId != language.nameResId) return false;
        if (flagResId != language.flagResId) return false;
        return iso != null ? iso.equals(language.iso) : language.iso == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, so equal objects hash alike; a null
        // iso contributes 0.
        int result = iso != null ? iso.hashCode() : 0;
        result = 31 * result + nameResId;
        result = 31 * result + flagResId;
        return result;
    }
}
