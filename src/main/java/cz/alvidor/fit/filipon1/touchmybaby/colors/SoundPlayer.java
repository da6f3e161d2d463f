/*
 * Plays the game's sound effects, loaded at construction, and the spoken color names. Only one
 * name clip is held: each new request stops and disposes the previous one before loading the next.
 * When no clip loads, the completion listener is called at once with null, so callers are not left
 * waiting.
 */
package cz.alvidor.fit.filipon1.touchmybaby.colors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;

import cz.alvidor.fit.filipon1.touchmybaby.common.ColorUtils;

public class SoundPlayer {

    private Sound mCircleClickedSound;
    private Sound mCircleAppearsSound;
    private Music mLastColorName;

    public SoundPlayer() {
        mCircleClickedSound = Gdx.audio.newSound(Gdx.files.internal("sounds/colors/color_expand.mp3"));
        mCircleAppearsSound = Gdx.audio.newSound(Gdx.files.internal("sounds/colors/color_appears.mp3"));
    }

    public void playCircleClickedSound(){
        mCircleClickedSound.play();
    }

    public void playCircleAppearsSound(){
        mCircleAppearsSound.play();
    }

    private Music getColorNameMusic(Color color, String languageCode){
        String colorName = ColorUtils.getColorNameByValue(color);
        // For example, name red and code en give sounds/colors/names/red.en.mp3.
        String path = "sounds/colors/names/" + colorName + "."+languageCode+".mp3";
        Gdx.app.log("XXXXX", path);

        Music music = null;
        // Any load failure leaves music null, which playColorSound treats as no clip.
        try{
            music = Gdx.audio.newMusic(Gdx.files.internal(path));
        } catch (Exception e){
        }

        return music;
    }

    public void playColorSound(Color color, String languageCode, Music.OnCompletionListener onCompletionListener){
        if(mLastColorName != null){
            mLastColorName.stop();
            mLastColorName.dispose();
        }

        mLastColorName = getColorNameMusic(color, languageCode);
        if(mLastColorName != null){
            mLastColorName.play();
            mLastColorName.setOnCompletionListener(onCompletionListener);
        } else {
            onCompletionListener.onCompletion(null);
        }

    }
}
