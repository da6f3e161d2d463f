package cz.alvidor.fit.filipon1.touchmybaby.common;

/**
 * A touch at a point in the game's camera world coordinates (y axis pointing up).
 */
public class TouchEvent {

    private final float mX;
    private final float mY;

    public TouchEvent(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    @Override
    public String toString() {
        return "TouchEvent{" + mX + ", " + mY + "}";
    }
}
