/*
 * Makes bubbles at random: a square size, an x anywhere across the playground width, a start just
 * below the bottom edge, a number from 1 to 10 and a random colour for the number.
 */
package cz.alvidor.fit.filipon1.touchmybaby.bubbles.factory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import cz.alvidor.fit.filipon1.touchmybaby.bubbles.go.Bubble;
import cz.alvidor.fit.filipon1.touchmybaby.common.ColorUtils;
import cz.alvidor.fit.filipon1.touchmybaby.common.Dims;

import java.util.Random;

public class BubbleFactory {

    public static final int BUBBLE_MIN_SIZE = 80;
    public static final int BUBBLE_MAX_SIZE = 120;

    private Dims mPlaygroundDims;

    public BubbleFactory(Dims playgroundDims) {
        mPlaygroundDims = playgroundDims;
    }

    public Bubble createBubble() {
        Random random = new Random();

        // nextInt excludes its bound, so sizes run from 80 to 119, never 120.
        int size = BUBBLE_MIN_SIZE + random.nextInt(BUBBLE_MAX_SIZE - BUBBLE_MIN_SIZE);
        Dims dims = new Dims(size, size);

        // Position is the centre, so y = -size/2 puts the bubble's top edge exactly at y = 0. For
        // example, size 100 gives y = -50.
        Vector2 pos = new Vector2(
                random.nextInt((int)mPlaygroundDims.getWidth()),
                -size / 2.0F
        );

        // Yields 1 to 10 inclusive, the range that BubblesView has textures for.
        int bubbleNumber = 1 + random.nextInt(10);

        Color numberColor = ColorUtils.getRandomColor();

        return new Bubble(pos, dims, bubbleNumber, numberColor);

    }

}
