/*
 * Base for objects that have a centre position and size and that track how long they have lived
 * from the deltas passed to move.
 */
package cz.alvidor.fit.filipon1.touchmybaby.bubbles.go;

import com.badlogic.gdx.math.Vector2;

import cz.alvidor.fit.filipon1.touchmybaby.common.Dims;

public abstract class MovableObject extends GameObject {

    protected Vector2 mPosition;
    protected Dims mDims;
    protected long mCreatedTime;
    protected long mLivingTime;

    public MovableObject(Vector2 position, Dims dims) {
        // The caller's vector is stored, not copied, so moving this object changes that vector
        // too.
        mPosition = position;
        mDims = dims;
        mCreatedTime = System.currentTimeMillis();
        mLivingTime = 0;
    }

    public Vector2 getPosition() {
        return mPosition;
    }

    public Dims getDims() {
        return mDims;
    }

    /**
     * With y growing upward, this is true only once the bottom edge (centre minus half height) has
     * passed y.
     */
    public boolean isFullyAboveY(float y) {
        return mPosition.y - mDims.getHeight() / 2 > y;
    }

    /**
     * Living time grows only by the deltas supplied, so it stops while move is not called.
     */
    protected void move(long deltaMs) {
        mLivingTime += deltaMs;
    }
}
