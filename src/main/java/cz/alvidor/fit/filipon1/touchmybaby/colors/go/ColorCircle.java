/*
 * A tappable colored circle whose drawn size comes from a swappable state object. Each expand call
 * advances a per-state timer and asks the current state for an expansion ratio; the states tell
 * the listener when their animation ends. It starts in the creation animation. A click switches it
 * to the clicked animation, and if its lifetime passes unclicked it switches to deflating.
 * Clicking and deflating both clear mIsClickable, so at most one of them happens.
 */
package cz.alvidor.fit.filipon1.touchmybaby.colors.go;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;

import cz.alvidor.fit.filipon1.touchmybaby.colors.go.state.ClickedExpandingState;
import cz.alvidor.fit.filipon1.touchmybaby.colors.go.state.ColorCircleState;
import cz.alvidor.fit.filipon1.touchmybaby.colors.go.state.CreationExpandingState;
import cz.alvidor.fit.filipon1.touchmybaby.colors.go.state.DeflatingState;
import cz.alvidor.fit.filipon1.touchmybaby.colors.visitor.Visitor;

public class ColorCircle extends GameObject {
    private Color mColor;
    private Color mStrokeColor;
    private float mRadius;
    private Vector2 mPosition;
    private boolean mIsClickable;
    private ColorCircleState mState;
    /**
     * Ranges 0 to 1 and starts at the default 0, which the creation state needs in order to start
     * growing.
     */
    private float mCurrentExpansionRatio;
    private boolean mDeflating, mWasClicked;
    /**
     * Milliseconds added up by expand since construction or the last state switch. The end of the
     * creation animation does not reset it, so the lifetime counts from construction.
     */
    private long mTimeFromStateChanged;
    private long mTimeToLive;
    private OnStateAnimationFinishedListener mAnimationFinishedListener;

    public ColorCircle(Color color, Color strokeColor, float radius, Vector2 position, long timeToLive) {
        mColor = color;
        mStrokeColor = strokeColor;
        mRadius = radius;
        mPosition = position;
        mIsClickable = true;
        mState = new CreationExpandingState();
        mTimeToLive = timeToLive;
    }

    /**
     * delta is in milliseconds. The ratio is computed before the lifetime check, so a switch to
     * deflating first affects the ratio on the next call.
     */
    public void expand(long delta) {
        mTimeFromStateChanged += delta;
        mCurrentExpansionRatio = mState.getExpansion(mTimeFromStateChanged, this, mAnimationFinishedListener);
        if (!(mWasClicked || mDeflating)) {
            if (mTimeFromStateChanged > mTimeToLive) {
                deflate();
            }
        }
    }

    public void setAnimationFinishedListener(OnStateAnimationFinishedListener listener) {
        mAnimationFinishedListener = listener;
    }

    public Shape2D getCollisionCircle() {
        return new Circle(mPosition.x, mPosition.y, mRadius);
    }

    public float getRadius() {
        return mRadius;
    }

    public boolean onClicked() {
        if (mIsClickable) {
            mWasClicked = true;
            mIsClickable = false;
            // Resetting to 0 lets ClickedExpandingState pass its below-1 check and grow again from
            // zero.
            mCurrentExpansionRatio = 0;
            mTimeFromStateChanged = 0;
            mState = new ClickedExpandingState();
            return true;
        }
        return false;
    }

    private void deflate() {
        mDeflating = true;
        mIsClickable = false;
        mTimeFromStateChanged = 0;
        // Starting at 1 lets DeflatingState pass its above-0 check and begin shrinking.
        mCurrentExpansionRatio = 1;
        mState = new DeflatingState();
    }


    public Color getColor() {
        return mColor;
    }

    public Color getStrokeColor() {
        return mStrokeColor;
    }

    public Vector2 getPosition() {
        return mPosition;
    }

    public boolean wasClicked() {
        return mWasClicked;
    }

    public float getCurrentExpansionRatio() {
        return mCurrentExpansionRatio;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.draw(this);
    }

    public interface OnStateAnimationFinishedListener {
        void onCreationExpansionFinished(ColorCircle circle);
        void onClickedExpansionFinished(ColorCircle circle);
        void onDeflateFinished(ColorCircle circle);
    }
}
