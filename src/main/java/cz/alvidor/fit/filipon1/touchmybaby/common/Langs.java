/*
 * Supplies a fixed array of three-letter code strings. The shared array itself is returned, so a
 * caller's change is seen by every later caller.
 */
package cz.alvidor.fit.filipon1.touchmybaby.common;

public class Langs {
    private static final String[] sLanguages = {"bgr", "chn", "deu", "esp", "gbr", "hrv", "ind", "jpn", "nor", "rou", "sau", "swe", "tur", "vnm",
    "bra", "cze", "dnk", "fra", "grc", "ind", "ita", "man", "pol", "rus", "srb", "tha", "usa"};

    public static String[] getLanguages() {
        return sLanguages;
    }
}
