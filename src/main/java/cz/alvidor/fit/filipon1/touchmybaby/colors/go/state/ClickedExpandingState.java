/*
 * Grows a clicked circle's ratio linearly from 0 to 1 over 1000 ms and notifies the listener once
 * when it reaches 1.
 */
package cz.alvidor.fit.filipon1.touchmybaby.colors.go.state;

import cz.alvidor.fit.filipon1.touchmybaby.colors.go.ColorCircle;

public class ClickedExpandingState extends ColorCircleState {
    public static final int CLICKED_EXPANSION_TIME = 1000;

    @Override
    public float getExpansion(long timeFromStateChanged, ColorCircle circle, ColorCircle.OnStateAnimationFinishedListener listener) {
        float ratio = 1;
        // At 500 ms the ratio is 0.5, and at 1000 ms it is clamped to 1 and fires. Later calls see
        // a stored 1 and return 1 silently.
        if (circle.getCurrentExpansionRatio() < 1) {
            ratio = (float) timeFromStateChanged / CLICKED_EXPANSION_TIME;
            if (ratio >= 1) {
                ratio = 1;
                if (listener != null) {
                    listener.onClickedExpansionFinished(circle);
                }
            } else {
                return ratio;
            }
        }
        return ratio;
    }
}
