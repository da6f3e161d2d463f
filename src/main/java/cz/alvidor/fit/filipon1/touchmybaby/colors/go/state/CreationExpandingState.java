/*
 * Grows a new circle's ratio linearly from 0 to 1 over 700 ms and notifies the listener when the
 * time has passed.
 */
package cz.alvidor.fit.filipon1.touchmybaby.colors.go.state;

import cz.alvidor.fit.filipon1.touchmybaby.colors.go.ColorCircle;

public class CreationExpandingState extends ColorCircleState {
    public static final int CREATION_EXPANSION_TIME = 700;

    @Override
    public float getExpansion(long timeFromStateChanged,  ColorCircle circle, ColorCircle.OnStateAnimationFinishedListener listener) {
        float ratio = 1;
        if (circle.getCurrentExpansionRatio() < 1) {
            ratio = (float) timeFromStateChanged / CREATION_EXPANSION_TIME;
            // Past 700 ms, for example at 716 ms (about 1.02), the ratio is clamped to 1 and the
            // listener fires. Later calls see a stored 1 and skip this branch.
            if (ratio > 1) {
                ratio = 1;
                if (listener != null) {
                    listener.onCreationExpansionFinished(circle);
                }
            } else {
                return ratio;
            }

        }
        return ratio;
    }

}
