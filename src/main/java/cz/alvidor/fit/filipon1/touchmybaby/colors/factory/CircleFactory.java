/*
 * Builds ColorCircle instances at random spots in the playground, each with a random palette color
 * and radius and a fixed 2500 ms lifetime before it starts deflating.
 */
package cz.alvidor.fit.filipon1.touchmybaby.colors.factory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import cz.alvidor.fit.filipon1.touchmybaby.colors.go.ColorCircle;
import cz.alvidor.fit.filipon1.touchmybaby.common.ColorUtils;
import cz.alvidor.fit.filipon1.touchmybaby.common.Dims;

import java.util.Random;

public class CircleFactory {
    public static final int CIRCLE_MIN_SIZE = 40;
    public static final int CIRCLE_MAX_SIZE = 90;

    private Dims mPlaygroundDims;

    public CircleFactory(Dims dims) {
        mPlaygroundDims = dims;

    }

    /**
     * x falls in [0, width) and y in [0, height) after truncating the dimensions to int, so both
     * must be at least 1 or nextInt throws.
     */
    public ColorCircle createCircle() {
        Random random = new Random();
        Vector2 pos = new Vector2(random.nextInt((int) mPlaygroundDims.getWidth()), random.nextInt((int) mPlaygroundDims.getHeight()));
        Color color = ColorUtils.getRandomColor();
        // nextInt(50) gives 0..49, so the radius spans 40..89.
        int radius = random.nextInt(CIRCLE_MAX_SIZE - CIRCLE_MIN_SIZE) + CIRCLE_MIN_SIZE;
        return new ColorCircle(color, color, radius, pos, 2500);
    }
}
