/*
 * Holds a fixed palette of seven colors mapped to uppercase names, and picks random palette colors
 * or looks up their names.
 */
package cz.alvidor.fit.filipon1.touchmybaby.common;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class ColorUtils {

    /**
     * Keys are Color values, so a lookup matches an equal Color, not only the same instance.
     */
    private static Map<Color, String> sColorsMap = new HashMap<Color, String>();

    static {
        sColorsMap.put(new Color(0.9882f, 0.41176f, 0.7647f, 1), "PINK");                 // PINK
        sColorsMap.put(new Color(0.4745f, 0.8392f, 0.9764f, 1), "BLUE");                  // BLUE
        sColorsMap.put(new Color(1.0f, 0.9217f, 0.2314f, 1), "YELLOW");                   // YELLOW
        sColorsMap.put(new Color(0.7176f, 0.5058f, 0.9647f, 1), "PURPLE");                // PURPLE
        sColorsMap.put(new Color(0.9647f, 0.2784f, 0.2667f, 1), "RED");                   // RED
        sColorsMap.put(new Color(0.0f, 0.0f, 0.0f, 1), "BLACK");                          // BLACK
        sColorsMap.put(new Color(0.5451f, 0.7764f, 0.31372f, 1), "GREEN");                // GREEN
    }

    public static ArrayList<String> getAllColorsStrVals() {
        return new ArrayList<String>(sColorsMap.values());
    }

    /**
     * Copies the key set on each call. HashMap order is unspecified, but every color still has the
     * same chance of being picked.
     */
    public static Color getRandomColor() {
        Random random = new Random();
        List<Color> colors = new ArrayList<Color>(sColorsMap.keySet());
        return colors.get(random.nextInt(colors.size()));
    }

    /**
     * The color must equal one of the palette keys. The name comes back lowercased, such as
     * "pink", using the root locale so the result does not depend on the device language.
     */
    public static String getColorNameByValue(Color color) {
        return sColorsMap.get(color).toLowerCase(Locale.ROOT);
    }
}
