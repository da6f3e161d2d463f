/*
 * Launches each game's launcher activity under Robolectric, takes the model, view and camera out
 * of its application listener by reflection, and plays by dispatching MotionEvents. World
 * positions become touch pixels by projecting them through the camera and flipping y. Time moves
 * only through idle, which runs the main looper for the given ms, and the games' clock follows it.
 * start must run before every helper. Each game is left through its back button or the back key,
 * and the activity must then be finishing with RESULT_OK.
 */
package cz.alvidor.fit.filipon1.touchmybaby.gdx_game_launcher;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;

import cz.alvidor.fit.filipon1.touchmybaby.bubbles.go.Bubble;
import cz.alvidor.fit.filipon1.touchmybaby.bubbles.go.PoppedNumber;
import cz.alvidor.fit.filipon1.touchmybaby.colors.go.ColorCircle;
import cz.alvidor.fit.filipon1.touchmybaby.common.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** Both games from their launchers on the libGDX backend stand-in, played by touch. */
@RunWith(RobolectricTestRunner.class)
// The games read System.currentTimeMillis(); instrumented, they get the looper's clock.
@Config(instrumentedPackages = "cz.alvidor.fit.filipon1.touchmybaby")
public class GamesTest {
    private AndroidApplication mActivity;
    private Object mModel;
    private View mView;

    @Test
    public void bubbles() throws Exception {
        start(BubblesGameLauncher.class, "mBubbles");
        idle(1500);
        // Screen pixel 160, 5 is near the top edge and hits nothing, so the newest object is still
        // a Bubble and the cast holds.
        touch(160, 5); // beside every bubble
        Bubble bubble = (Bubble) last();
        tap(bubble.getPosition().x, bubble.getPosition().y);
        assertTrue(last() instanceof PoppedNumber);
        assertFalse(objects().contains(bubble));
        Bubble other = (Bubble) objects().get(0);
        float y = other.getPosition().y;
        idle(1000);
        assertEquals(y, other.getPosition().y, 0); // frozen: number grows, is spoken
        idle(300);
        // By 1300 ms after the pop the number is gone, and by 2300 ms the bubbles rise again.
        assertFalse(last() instanceof PoppedNumber);
        idle(1000);
        assertTrue(other.getPosition().y > y);
        leaveByBackButton();

        start(BubblesGameLauncher.class, "mBubbles");
        // The second way out is the hardware back key, sent as down then up.
        mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertLeftOk();
    }

    @Test
    public void colors() throws Exception {
        start(ColorsGameLauncher.class, "mColors");
        ColorCircle circle = null;
        // Looks for up to 20 s in 1 s steps and checks there are never more than 3 circles at
        // once; if no circle qualifies, circle stays null and the tap fails.
        for (int i = 0; circle == null && i < 20; i++) {
            idle(1000);
            assertTrue(objects().size() <= 3);
            // The first circle takes a tap before any other; a deflating one is not clickable.
            ColorCircle first = objects().isEmpty() ? null : (ColorCircle) objects().get(0);
            if (first != null && (boolean) getField(first, "mIsClickable") // away from the back button
                    && (first.getPosition().x > 100 || first.getPosition().y < 400)) circle = first;
        }
        tap(circle.getPosition().x, circle.getPosition().y);
        assertTrue(circle.wasClicked());
        // The model holds the clicked circle while it grows; 1600 ms later the field is cleared
        // and the circle is removed.
        assertSame(circle, getField(mModel, "mClickedCircle"));
        idle(1600); // grown, name spoken
        assertNull(getField(mModel, "mClickedCircle"));
        assertFalse(objects().contains(circle));
        leaveByBackButton();
    }

    private void start(Class<? extends AndroidApplication> launcher, String game) {
        mActivity = Robolectric.buildActivity(launcher).setup().get();
        idle(100);
        // Field names come from the prefix, so mBubbles gives mBubblesModel and mBubblesView.
        mModel = getField(mActivity.getApplicationListener(), game + "Model");
        mView = getField(mActivity.getApplicationListener(), game + "View");
    }

    private List<?> objects() throws Exception {
        // The method is called by reflection so that one helper serves both model classes, held as
        // Object.
        return (List<?>) mModel.getClass().getMethod("getAllGameObjects").invoke(mModel);
    }

    private Object last() throws Exception { return objects().get(objects().size() - 1); }

    private void leaveByBackButton() {
        Actor b = mView.getActors().get(0);
        // Aims at the actor's centre; actor y counts from the bottom and touch y from the top, so
        // y is flipped with the screen height.
        touch(b.getX() + b.getWidth() / 2, Gdx.graphics.getHeight() - b.getY() - b.getHeight() / 2);
        assertLeftOk();
    }

    private void assertLeftOk() {
        idle(50);
        assertTrue(mActivity.isFinishing());
        assertEquals(RESULT_OK, shadowOf(mActivity).getResultCode());
    }

    private Vector3 screen(float x, float y) { // world units to screen pixels
        Vector3 v = ((Camera) getField(mActivity.getApplicationListener(), "mCamera")).project(new Vector3(x, y, 0));
        // project returns pixels with y counted up from the bottom, while Android touches count y
        // from the top.
        return v.set(v.x, Gdx.graphics.getHeight() - v.y, 0);
    }

    private void tap(float x, float y) { Vector3 s = screen(x, y); touch(s.x, s.y); }

    private void touch(float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sends down then up at the same point, with 20 ms of looper time after each so the
            // game has time to handle it.
            mActivity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
            idle(20);
        }
    }

    /**
     * Moves the main looper's clock forward and runs every task that falls due in that time.
     */
    private static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }
}
