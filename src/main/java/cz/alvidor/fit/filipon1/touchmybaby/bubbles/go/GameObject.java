/*
 * Base for everything the bubbles scene draws, stamping the wall-clock creation time when
 * constructed.
 */
package cz.alvidor.fit.filipon1.touchmybaby.bubbles.go;

import cz.alvidor.fit.filipon1.touchmybaby.bubbles.visitor.Visitable;

public abstract class GameObject implements Visitable {

    /**
     * Milliseconds since the epoch. PoppedNumber measures its expansion from this value.
     */
    protected long mCreatedTime;

    public GameObject() {
        mCreatedTime = System.currentTimeMillis();
    }
}
