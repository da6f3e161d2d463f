/*
 * Shrinks a deflating circle's ratio linearly from 1 to 0 over 500 ms, then logs and notifies the
 * listener once.
 */
package cz.alvidor.fit.filipon1.touchmybaby.colors.go.state;

import com.badlogic.gdx.Gdx;

import cz.alvidor.fit.filipon1.touchmybaby.colors.go.ColorCircle;

public class DeflatingState extends ColorCircleState {
    public static final long DEFLATING_TIME= 500;
    @Override
    public float getExpansion(long timeFromStart,  ColorCircle circle, ColorCircle.OnStateAnimationFinishedListener listener) {
        float ratio = 0;
        // Once the stored ratio is 0, later calls return 0 without notifying again.
        if (circle.getCurrentExpansionRatio() > 0) {
            // At 200 ms this is (500 - 200) / 500 = 0.6. From 500 ms on it is zero or negative and
            // gets clamped.
            ratio = (DEFLATING_TIME - timeFromStart) / (float)DEFLATING_TIME;
            if (ratio <= 0) {
                ratio = 0;
                Gdx.app.log("XXXX", "Deflationg state " + ratio);
                if (listener != null) {
                    Gdx.app.log("XXXX", "Deflationg finisha called " + ratio);
                    listener.onDeflateFinished(circle);
                }
            } else {
                return ratio;
            }
        }
        return ratio;
    }
}
