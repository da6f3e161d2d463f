/*
 * Plays the game's audio: looping background music, a short pop effect, and spoken numbers. The
 * music and pop clips are loaded once in the constructor. A fresh Music is opened for every number
 * clip, and the caller's listener is told when it finishes.
 */
package cz.alvidor.fit.filipon1.touchmybaby.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SoundPlayer {

    private Music mBgMusic;
    private Sound mBubblePopSound;

    public SoundPlayer() {
        mBgMusic = Gdx.audio.newMusic(Gdx.files.internal("sounds/numbers/background.mp3"));

        mBubblePopSound = Gdx.audio.newSound(Gdx.files.internal("sounds/numbers/bubble_pop.mp3"));
    }

    public void playBgMusic() {
        mBgMusic.play();
        // Looping is switched on after playback has already started.
        mBgMusic.setLooping(true);
    }

    public void playPopSound() {
        mBubblePopSound.play();
    }

    public void playNumberSound(Integer number, String language, Music.OnCompletionListener listener) {
        // Each call opens a new Music from the number and language code. The completion listener
        // is attached after play() has been called.
        Music numberSound = Gdx.audio.newMusic(Gdx.files.internal(getNumberSoundFilePath(number, language)));
        numberSound.play();
        numberSound.setOnCompletionListener(listener);
    }

    /**
     * The file name is NumberUtils.getStrValue(number), then a dot, then the language code, then
     * ".mp3", all under sounds/numbers/nums/.
     */
    private String getNumberSoundFilePath(int number, String language) {
        return "sounds/numbers/nums/"
                + NumberUtils.getStrValue(number)
                + "."
                + language
                + ".mp3";
    }

}
