/*
 * Steps the bubbles model and single color circles by exact milliseconds and checks bubble
 * spawning and removal, and circle growth, lifetime, deflation and clicks. The static block sets
 * up Gdx through a headless application before any game object is made. The test object is each
 * circle's listener and logs one letter per callback in mCalls, so the order of callbacks is
 * checked as a string.
 */
package cz.alvidor.fit.filipon1.touchmybaby.common;

import static org.junit.Assert.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import cz.alvidor.fit.filipon1.touchmybaby.bubbles.BubblesModel;
import cz.alvidor.fit.filipon1.touchmybaby.bubbles.go.Bubble;
import cz.alvidor.fit.filipon1.touchmybaby.colors.factory.CircleFactory;
import cz.alvidor.fit.filipon1.touchmybaby.colors.go.ColorCircle;

import org.junit.Test;

import java.util.Collections;

/** The games' rules, in steps of ms; Gdx from the headless backend. */
public class GameRulesTest implements ColorCircle.OnStateAnimationFinishedListener {
    static { new HeadlessApplication(new ApplicationAdapter() { }).exit(); }

    /**
     * C means creation growth done, K means clicked growth done and D means deflated; JUnit makes
     * a new instance per test, so the log starts empty.
     */
    private String mCalls = "";

    @Test
    public void bubbleSpawnEvery1200msAndRemovalAbove() {
        BubblesModel model = new BubblesModel(new Dims(800, 500), Collections.singletonList("usa"));
        model.start();
        Bubble first = (Bubble) model.getAllGameObjects().get(0);
        // start() already made one bubble, and another comes only once more than 1200 ms pass:
        // 1200 keeps 1, 1201 gives 2, 2401 keeps 2 and 2411 gives 3.
        int[] steps = {1200, 1, 1200, 10}, counts = {1, 2, 2, 3};
        for (int i = 0; i < 4; i++) {
            model.update(steps[i]);
            assertEquals(counts[i], model.getAllGameObjects().size());
        }
        // At each 100 ms step the first bubble is present exactly while it is not fully above y
        // 500, the height.
        for (int t = 0; t < 8000; t += 100) {
            model.update(100);
            assertEquals(!first.isFullyAboveY(500), model.getAllGameObjects().contains(first));
        }
        assertFalse(model.getAllGameObjects().contains(first));
    }

    @Test
    public void circleDeflatesAfterItsTimeToLive() {
        ColorCircle c = circle();
        expand(c, 350, 0.5f);
        expand(c, 2150, 1); // 2500 ms: still alive
        assertEquals("C", mCalls);
        // One ms past 2500 the circle starts deflating and refuses clicks, losing 0.5 of its ratio
        // per 250 ms.
        expand(c, 1, 1);
        assertFalse(c.onClicked());
        expand(c, 250, 0.5f);
        expand(c, 250, 0);
        expand(c, 250, 0);
        assertEquals("CD", mCalls);
    }

    @Test
    public void circleTakesOneClick() {
        ColorCircle c = circle();
        // 100 ms of the 700 ms growth gives 1/7; a click at that point is taken, and no C is
        // logged afterwards.
        expand(c, 100, 1 / 7f);
        assertTrue(c.onClicked());
        assertFalse(c.onClicked());
        expand(c, 500, 0.5f);
        expand(c, 500, 1);
        expand(c, 5000, 1); // no time to live once clicked
        assertEquals("K", mCalls);
    }

    private ColorCircle circle() {
        ColorCircle c = new CircleFactory(new Dims(800, 500)).createCircle();
        assertTrue(c.getRadius() >= 40 && c.getRadius() < 90 && c.getPosition().x < 800 && c.getPosition().y < 500);
        assertNotNull(ColorUtils.getColorNameByValue(c.getColor()));
        c.setAnimationFinishedListener(this);
        return c;
    }

    private static void expand(ColorCircle c, long ms, float ratio) {
        c.expand(ms); assertEquals(ratio, c.getCurrentExpansionRatio(), 0.001f);
    }

    public void onCreationExpansionFinished(ColorCircle circle) { mCalls += "C"; }

    public void onClickedExpansionFinished(ColorCircle circle) { mCalls += "K"; }

    public void onDeflateFinished(ColorCircle circle) { mCalls += "D"; }
}
