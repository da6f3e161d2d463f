/*
 * A number that grows from nothing to full size over 700 ms after being created. Each expand call
 * recomputes the ratio from wall-clock time, and BubblesView draws the number at that scale. The
 * optional listener is told once, when the ratio first reaches 1.
 */
package cz.alvidor.fit.filipon1.touchmybaby.bubbles.go;

import com.badlogic.gdx.graphics.Color;

import cz.alvidor.fit.filipon1.touchmybaby.bubbles.visitor.Visitor;

public class PoppedNumber extends GameObject {

    public interface OnNumberFullyExpandedListener {
        void onFullyExpanded(PoppedNumber poppedNumber);
    }

    private static final long EXPAND_TIME = 700; // in ms

    private int mNumber;
    private Color mColor;
    /**
     * Stays 0 until the first expand call, so drawing before then produces zero size.
     */
    private float mCurrentExpandRatio = 0.0F;
    private OnNumberFullyExpandedListener mExpandListener;
    private boolean mExpandListenerCalled = false;

    public PoppedNumber(int number, Color color) {
        mNumber = number;
        mColor = color;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.draw(this);
    }

    public void expand(long deltaMs) {
        // The ratio uses time since creation, not deltaMs. For example, 350 ms after creation it
        // is 0.5, and at 700 ms or later it is clamped to 1.
        mCurrentExpandRatio = (System.currentTimeMillis() - mCreatedTime) / (float)EXPAND_TIME;
        if (mCurrentExpandRatio > 1.0F) {
            mCurrentExpandRatio = 1.0F;
        }

        // The flag makes the callback fire at most once. If the listener is set after full
        // expansion, the next expand call fires it.
        if (mCurrentExpandRatio == 1.0F && !mExpandListenerCalled && mExpandListener != null) {
            mExpandListenerCalled = true;
            mExpandListener.onFullyExpanded(this);
        }
    }

    public void setExpandListener(OnNumberFullyExpandedListener expandListener) {
        mExpandListener = expandListener;
    }

    public float getCurrentExpandRatio() {
        return mCurrentExpandRatio;
    }

    public int getNumber() {
        return mNumber;
    }

    public Color getColor() {
        return mColor;
    }
}
