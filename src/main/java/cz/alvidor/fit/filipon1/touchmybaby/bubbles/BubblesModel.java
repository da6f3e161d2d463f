/*
 * Holds the state and timing of the bubbles game. The constructor creates one bubble and starts
 * paused; start unpauses and plays music. Each update either moves bubbles, advances the unpaused
 * clock and drops bubbles fully above the playground, or, while paused, grows the popped number.
 * It then may spawn a bubble and notifies observers. A tapped bubble is removed, movement pauses
 * and a PoppedNumber appears. Once it fully expands, a number sound plays in a random language,
 * and its completion clears the number and resumes.
 */
package cz.alvidor.fit.filipon1.touchmybaby.bubbles;

import com.badlogic.gdx.audio.Music;

import cz.alvidor.fit.filipon1.touchmybaby.bubbles.factory.BubbleFactory;
import cz.alvidor.fit.filipon1.touchmybaby.bubbles.go.Bubble;
import cz.alvidor.fit.filipon1.touchmybaby.bubbles.go.GameObject;
import cz.alvidor.fit.filipon1.touchmybaby.bubbles.go.PoppedNumber;
import cz.alvidor.fit.filipon1.touchmybaby.common.Dims;
import cz.alvidor.fit.filipon1.touchmybaby.common.Model;
import cz.alvidor.fit.filipon1.touchmybaby.common.TouchEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class BubblesModel extends Model {

    /**
     * Milliseconds of unpaused time required between spawns.
     */
    public static final long TIME_BETWEEN_BUBBLES = 1200;

    private List<String> mLanguages;
    private List<Bubble> mBubbles;
    private boolean mMovementPause;
    private PoppedNumber mPoppedNumber;
    private Dims mPlayGroundDims;
    private BubbleFactory mBubbleFactory;
    /**
     * Grows only by deltas from unpaused updates, so the spawn timer freezes while a popped number
     * is showing.
     */
    private long mUnPausedTime;

    private SoundPlayer mSoundPlayer;

    private long mLastTimeOfBubbleCreation = 0;

    public BubblesModel(Dims playgroundDims, List<String> languages) {
        this.mPlayGroundDims = playgroundDims;
        mBubbleFactory = new BubbleFactory(playgroundDims);
        mSoundPlayer = new SoundPlayer();
        mLanguages = languages;
        // Bubbles stay still until start is called.
        pauseMovement(true);
        initGameObjects();
    }

    public void start() {
        pauseMovement(false);
        mSoundPlayer.playBgMusic();
    }

    private void initGameObjects() {
        mBubbles = new ArrayList<>();
        mBubbles.add(mBubbleFactory.createBubble());
    }

    public void update(long deltaTime) {
        if (!mMovementPause) {
            moveBubbles(deltaTime);
            mUnPausedTime += deltaTime;
            removeBubbleOutOfPlayground();
        } else {
            expandPoppedNumbers(deltaTime);
        }

        // Still runs while paused, but the unpaused clock is frozen then, so no new bubble appears
        // during a pop.
        generateBubbleIfNeeded();
        notifyObservers();
    }

    private void moveBubbles(long deltaTime) {
        if (!mMovementPause) {
            for (Bubble bubble : mBubbles) {
                bubble.move(deltaTime);
            }
        }
    }

    private void expandPoppedNumbers(long deltaTime) {
        if (mPoppedNumber != null) {
            mPoppedNumber.expand(deltaTime);
        }
    }

    private void pauseMovement(boolean pause) {
        mMovementPause = pause;
    }

    private void removeBubbleOutOfPlayground() {
        Iterator<Bubble> iterator = mBubbles.iterator();
        while (iterator.hasNext()) {
            Bubble bubble = iterator.next();
            if (bubble.isFullyAboveY(mPlayGroundDims.getHeight())) {
                iterator.remove();
            }
        }
    }

    private void generateBubbleIfNeeded() {
        // The comparison is strict: at 1200 ms of unpaused time nothing spawns, at 1216 ms a
        // bubble spawns and the next one needs more than 2416 ms.
        if (mUnPausedTime - mLastTimeOfBubbleCreation > TIME_BETWEEN_BUBBLES) {
            mBubbles.add(mBubbleFactory.createBubble());
            mLastTimeOfBubbleCreation = mUnPausedTime;
        }
    }

    /*SECTION INPUT*/
    public void clickAt(TouchEvent event) {
        // Taps during a pop are ignored, so only one number is shown at a time.
        if (!mMovementPause) {
            checkClickCollisions(event);
        }
    }

    public void checkClickCollisions(TouchEvent event) {
        // Checks from the oldest bubble first and stops at the first hit, so overlapping bubbles
        // pop one per tap.
        for (Bubble bubble : mBubbles) {
            if (bubble.getCollisionCircle().contains(event.getX(), event.getY())) {
                popBubble(bubble);
                break;
            }
        }
    }

    private void popBubble(Bubble bubble) {
        // The caller's loop breaks right after this returns, so removing from mBubbles
        // mid-iteration raises no ConcurrentModificationException.
        mBubbles.remove(bubble);
        pauseMovement(true);
        mSoundPlayer.playPopSound();
        mPoppedNumber = new PoppedNumber(bubble.getNumber(), bubble.getNumberColor());
        mPoppedNumber.setExpandListener(new PoppedNumberExpandListener());
        notifyObservers();
    }

    public List<GameObject> getAllGameObjects() {
        List<GameObject> gameObjects = new ArrayList<>();
        // Bubbles are returned newest first, with the popped number, if any, added last.
        for (int i = mBubbles.size() - 1; i >= 0; i--) {
            gameObjects.add(mBubbles.get(i));
        }

        if (mPoppedNumber != null) {
            gameObjects.add(mPoppedNumber);
        }

        return gameObjects;
    }

    /*SECTION HELPERS*/
    private String getRandomLanguage() {
        // mLanguages must be non-empty, or nextInt throws IllegalArgumentException.
        Random random = new Random();
        return mLanguages.get(random.nextInt(mLanguages.size()));
    }


    /*SECTION HELPER CLASSES*/
    private class PoppedNumberExpandListener implements PoppedNumber.OnNumberFullyExpandedListener {
        @Override
        public void onFullyExpanded(PoppedNumber poppedNumber) {
            String language = getRandomLanguage();
            mSoundPlayer.playNumberSound(poppedNumber.getNumber(), language, new Music.OnCompletionListener() {
                @Override
                public void onCompletion(Music music) {
                    // Movement resumes only after the number sound finishes; then the number is
                    // cleared and observers are told so the view drops it.
                    pauseMovement(false);
                    mPoppedNumber = null;
                    notifyObservers();
                }
            });
        }
    }

}
