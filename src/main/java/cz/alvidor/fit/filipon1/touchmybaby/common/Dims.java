package cz.alvidor.fit.filipon1.touchmybaby.common;

/**
 * A width and a height, in whatever units the caller works in (screen pixels or camera world
 * units).
 */
public class Dims {

    private float mWidth;
    private float mHeight;

    public Dims(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public void setHeight(float height) {
        mHeight = height;
    }

    @Override
    public String toString() {
        return "Dims{" + mWidth + "x" + mHeight + "}";
    }
}
