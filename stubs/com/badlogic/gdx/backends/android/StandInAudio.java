// Stand-in for libGDX's Android backend (see AndroidApplication): Gdx.audio. Nothing is heard.
// Loading a sound or a music still needs its file, and fails as on a device when it is missing.
// Sounds are the served headless MockSound. A music "plays" for PLAY_MILLIS of main-looper time
// and then, unless it loops or was paused or stopped, calls its OnCompletionListener once; the
// call is posted, never made from play(), since games set the listener after play().
package com.badlogic.gdx.backends.android;

import android.os.Handler;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.ArrayList;
import java.util.List;

class StandInAudio extends MockAudio {

    /** How long every music plays, in milliseconds. */
    static final long PLAY_MILLIS = 500;

    private final Handler mHandler;
    private final List<StandInMusic> mMusics = new ArrayList<>();
    private final List<StandInMusic> mPausedMusics = new ArrayList<>();

    StandInAudio(Handler handler) {
        mHandler = handler;
    }

    @Override
    public Sound newSound(FileHandle file) {
        requireFile(file);
        return super.newSound(file);
    }

    @Override
    public Music newMusic(FileHandle file) {
        requireFile(file);
        StandInMusic music = new StandInMusic();
        mMusics.add(music);
        return music;
    }

    /** The activity pauses: so does every playing music, as on a device. */
    void pause() {
        for (StandInMusic music : mMusics) {
            if (music.isPlaying()) {
                music.pause();
                mPausedMusics.add(music);
            }
        }
    }

    /** The activity resumes: the musics that pause() stopped play on. */
    void resume() {
        for (StandInMusic music : mPausedMusics) {
            music.play();
        }
        mPausedMusics.clear();
    }

    private static void requireFile(FileHandle file) {
        if (!file.exists()) {
            throw new GdxRuntimeException("Error loading audio file: " + file
                    + "\nNote: Internal audio files must be placed in the assets directory.");
        }
    }

    private final class StandInMusic extends MockMusic {
        private final Runnable mCompletion = this::complete;
        private boolean mPlaying;
        private boolean mLooping;
        private OnCompletionListener mListener;

        @Override
        public void play() {
            if (mPlaying) return;
            mPlaying = true;
            mHandler.postDelayed(mCompletion, PLAY_MILLIS);
        }

        private void complete() {
            if (!mPlaying || mLooping) return;
            mPlaying = false;
            if (mListener != null) mListener.onCompletion(this);
        }

        @Override
        public void pause() {
            mPlaying = false;
            mHandler.removeCallbacks(mCompletion);
        }

        @Override
        public void stop() {
            pause();
        }

        @Override
        public void dispose() {
            pause();
            mListener = null;
            mMusics.remove(this);
            mPausedMusics.remove(this);
        }

        @Override
        public boolean isPlaying() {
            return mPlaying;
        }

        @Override
        public void setLooping(boolean looping) {
            mLooping = looping;
            if (!looping && mPlaying) {
                mHandler.removeCallbacks(mCompletion);
                mHandler.postDelayed(mCompletion, PLAY_MILLIS);
            }
        }

        @Override
        public boolean isLooping() {
            return mLooping;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
            mListener = listener;
        }
    }
}
