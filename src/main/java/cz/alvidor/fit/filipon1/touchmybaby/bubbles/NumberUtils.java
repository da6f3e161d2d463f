package cz.alvidor.fit.filipon1.touchmybaby.bubbles;

/**
 * English words of the bubble numbers, as they stand in the sound file names
 * (sounds/numbers/nums/&lt;word&gt;.&lt;language&gt;.mp3).
 */
public class NumberUtils {

    private static final String[] WORDS = {
            "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten"
    };

    private NumberUtils() {
    }

    /**
     * The lowercase English word of a number from 0 to 10, for example 7 gives "seven".
     *
     * @throws IllegalArgumentException for any other number, as no sound file exists for it
     */
    public static String getStrValue(int number) {
        if (number < 0 || number >= WORDS.length) {
            throw new IllegalArgumentException("No word for number " + number);
        }
        return WORDS[number];
    }
}
