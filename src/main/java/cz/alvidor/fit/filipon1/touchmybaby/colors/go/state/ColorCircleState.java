/*
 * Strategy for one animation phase of a circle: it maps the milliseconds spent in the phase to an
 * expansion ratio and may notify the listener.
 */
package cz.alvidor.fit.filipon1.touchmybaby.colors.go.state;

import cz.alvidor.fit.filipon1.touchmybaby.colors.go.ColorCircle;

public abstract class ColorCircleState {
    public abstract float getExpansion(long timeFromStateChanged,  ColorCircle circle, ColorCircle.OnStateAnimationFinishedListener listener);
}
