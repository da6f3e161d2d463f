/*
 * Runs the circle game logic: each update grows the live circles and spawns a new one when more
 * than a second has passed and fewer than three exist. A tap on a circle that accepts it moves
 * that circle into mClickedCircle and pauses the game, so only it keeps expanding. When
 * ColorCircle reports that expansion finished, the color name plays in a random language, and the
 * game resumes once playback ends. Every update notifies observers, so the view redraws.
 */
package cz.alvidor.fit.filipon1.touchmybaby.colors;

import com.badlogic.gdx.audio.Music;

import cz.alvidor.fit.filipon1.touchmybaby.colors.factory.CircleFactory;
import cz.alvidor.fit.filipon1.touchmybaby.colors.go.ColorCircle;
import cz.alvidor.fit.filipon1.touchmybaby.colors.go.GameObject;
import cz.alvidor.fit.filipon1.touchmybaby.common.Dims;
import cz.alvidor.fit.filipon1.touchmybaby.common.Model;
import cz.alvidor.fit.filipon1.touchmybaby.common.TouchEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class ColorsModel extends Model implements ColorCircle.OnStateAnimationFinishedListener {

    public static final long MIN_TIME_BETWEEN_CIRCLE_GENERATION = 1000; // Minimum amount of time between the generation of two adjacent circles, in milliseconds
    public static final long MAX_CIRCLE_COUNT = 3; // Maximum number of circles on the screen

    private Dims mPlayGroundDims;

    private CircleFactory mCircleFactory;
    private List<ColorCircle> mCircles;
    private SoundPlayer mSoundPlayer;

    /**
     * Starting at the threshold lets the first circle appear on the first unpaused update: 1000
     * plus a dt of 16 is 1016, which is above 1000.
     */
    private long mTimeFromLastCircleCreation = MIN_TIME_BETWEEN_CIRCLE_GENERATION;

    private boolean mGamePaused;
    private ColorCircle mClickedCircle;

    private List<String> mLanguages;

    public ColorsModel(Dims playGroundDims, List<String> languages) {
        mPlayGroundDims = playGroundDims;
        // A copy-on-write list iterates over a snapshot, so circles removed by callbacks during
        // expandCircles or checkClickCollisions do not disturb those loops.
        mCircles = new CopyOnWriteArrayList<>();
        mCircleFactory = new CircleFactory(mPlayGroundDims);
        mSoundPlayer = new SoundPlayer();
        mLanguages = languages;

        // Dirty hack
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Starts paused; start is called once the view reports that loading is done.
        pauseGame(true);
    }

    public void start(){
        pauseGame(false);
    }

    private void pauseGame(boolean needPause) {
        mGamePaused = needPause;
    }

    public void update(long dt) {
        if (!mGamePaused) {
            mTimeFromLastCircleCreation += dt;
            expandCircles(dt);
            generateCircles();
        } else if (mClickedCircle != null){
            mClickedCircle.expand(dt);
        }

        notifyObservers();
    }

    private void expandCircles(long dt) {
        for(ColorCircle circle : mCircles){
            circle.expand(dt);
        }
    }

    private void generateCircles() {
        // The comparison is strict, so exactly 1000 ms does not spawn; list sizes 0 to 2 allow one
        // more circle.
        if (mTimeFromLastCircleCreation > MIN_TIME_BETWEEN_CIRCLE_GENERATION && mCircles.size() < MAX_CIRCLE_COUNT) {
            ColorCircle colorCircle = mCircleFactory.createCircle();
            colorCircle.setAnimationFinishedListener(this);
            mTimeFromLastCircleCreation = 0;
            mCircles.add(colorCircle);

            mSoundPlayer.playCircleAppearsSound();
        }
    }

    public List<GameObject> getAllGameObjects() {
        List<GameObject> gameObjects = new ArrayList<>();
        gameObjects.addAll(mCircles);
        if(mClickedCircle!=null){
            // The tapped circle goes last, so the view draws it after, and over, the others.
            gameObjects.add(mClickedCircle);
        }
        return gameObjects;
    }

    public void clickAt(TouchEvent touchEvent) {
        // Taps are ignored while paused, including while a color name plays.
        if (!mGamePaused)
        checkClickCollisions(touchEvent);
    }

    private void checkClickCollisions(TouchEvent touchEvent) {
        for (ColorCircle circle : mCircles) {
            if (circle.getCollisionCircle().contains(touchEvent.getX(), touchEvent.getY())) {
                clickCircle(circle);
                // Only the first circle in list order that contains the point is handled.
                break;
            }
        }
    }

    private void clickCircle(ColorCircle colorCircle){
        // Only a circle whose onClicked returns true is taken; it leaves the list, freeing a slot,
        // and the pause stops spawning until the game resumes.
        if(colorCircle.onClicked()){
            mClickedCircle = colorCircle;
            removeCircleFromList(colorCircle);

            pauseGame(true);
            mSoundPlayer.playCircleClickedSound();
        }
    }

    private void removeCircleFromList(ColorCircle colorCircle) {
        mCircles.remove(colorCircle);
    }

    private String getRandomLanguage(){
        Random random = new Random();
        // Picks a uniform index and lowercases the code to match sound file names; the list must
        // not be empty, as nextInt(0) throws IllegalArgumentException.
        return mLanguages.get(random.nextInt(mLanguages.size())).toLowerCase();
    }

    @Override
    public void onClickedExpansionFinished(ColorCircle colorCircle) {
        String languageCode = getRandomLanguage();
        mSoundPlayer.playColorSound(colorCircle.getColor(),
                languageCode,
                new Music.OnCompletionListener() {
                    @Override
                    public void onCompletion(Music music) {
                        // Runs when the name finishes, or at once if no sound file loaded, ending
                        // the pause.
                        mClickedCircle = null;
                        pauseGame(false);
                    }
                });
    }

    @Override
    public void onCreationExpansionFinished(ColorCircle colorCircle) {

    }

    @Override
    public void onDeflateFinished(ColorCircle colorCircle) {
        // Frees a slot for generateCircles.
        removeCircleFromList(colorCircle);
    }
}
