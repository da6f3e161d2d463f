/*
 * Base for drawable game objects: it records the wall-clock creation time in milliseconds and
 * requires visitor support.
 */
package cz.alvidor.fit.filipon1.touchmybaby.colors.go;

import cz.alvidor.fit.filipon1.touchmybaby.colors.visitor.Visitable;

public abstract class GameObject implements Visitable {
    protected long mCreatedTime;

    public GameObject() {
        mCreatedTime = System.currentTimeMillis();
    }
}
