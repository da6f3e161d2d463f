// Stand-in for libGDX's Android backend (com.badlogic.gdx.backends.android.AndroidApplication).
// The served backend cannot start under Robolectric: AndroidApplication.initialize fails in
// AndroidGraphics.checkGL20 (EGLImpl._nativeClassInit: no EGL or GL device). This Activity runs the
// game on the real libGDX core instead, with a plain device: Gdx.app is this activity, Gdx.graphics
// the size of its content view and a GL20 that takes every call (StandInGL20), Gdx.input the
// content view's touches, Gdx.audio sounds and musics that play nothing, and Gdx.files the app's
// assets. The gdx natives are loaded so that Pixmap and Texture decode the PNG assets.
//
// As the real backend does, it calls create() and resize() once the content view has its size,
// then render() about every 16 ms on the main looper (runnables posted with postRunnable first),
// pause()/resume() when the activity pauses and resumes, and dispose() when it finishes;
// Gdx.app.exit() finishes the activity. Only what the launchers and the games use is here.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNativesLoader;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.ArrayList;
import java.util.List;

public class AndroidApplication extends Activity implements Application {

    /** Time between two frames, in milliseconds. */
    public static final long FRAME_MILLIS = 16;

    static {
        HeadlessNativesLoader.load();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> mRunnables = new ArrayList<>();
    private final List<LifecycleListener> mLifecycleListeners = new ArrayList<>();
    private final Runnable mFrame = this::frame;

    private ApplicationListener mListener;
    private StandInGraphics mGraphics;
    private StandInInput mInput;
    private StandInAudio mAudio;
    private Files mFiles;
    private Net mNet;
    private GL20 mGl;
    private ApplicationLogger mLogger = new Logger();
    private int mLogLevel = LOG_INFO;

    private boolean mCreated;
    private boolean mResumed;
    private boolean mRunning;
    private boolean mDisposed;

    /**
     * Runs the game in this activity: the content view becomes the game's screen, and the game is
     * created once that view has its size.
     */
    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        if (mListener != null) throw new GdxRuntimeException("initialize() may be called once only");
        mListener = listener;
        mGl = StandInGL20.create();
        mGraphics = new StandInGraphics(mGl, getResources().getDisplayMetrics());
        mInput = new StandInInput();
        mAudio = new StandInAudio(mHandler);
        mFiles = new StandInFiles(getAssets());
        mNet = new HeadlessNet(new HeadlessApplicationConfiguration());
        setGdxGlobals();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(new GameView(this), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void setGdxGlobals() {
        Gdx.app = this;
        Gdx.graphics = mGraphics;
        Gdx.gl = mGl;
        Gdx.gl20 = mGl;
        Gdx.gl30 = null;
        Gdx.input = mInput;
        Gdx.audio = mAudio;
        Gdx.files = mFiles;
        Gdx.net = mNet;
    }

    /** The content view got its size: create the game on the first one, then resize it. */
    private void onSurfaceSize(int width, int height) {
        if (mListener == null || mDisposed || width <= 0 || height <= 0) return;
        setGdxGlobals();
        mGraphics.setSize(width, height);
        if (!mCreated) {
            mCreated = true;
            mListener.create();
        }
        mListener.resize(width, height);
        startFrames();
    }

    private void startFrames() {
        if (mCreated && mResumed && !mRunning && !mDisposed) {
            mRunning = true;
            mHandler.postDelayed(mFrame, FRAME_MILLIS);
        }
    }

    private void stopFrames() {
        mRunning = false;
        mHandler.removeCallbacks(mFrame);
    }

    private void frame() {
        if (!mRunning) return;
        setGdxGlobals();
        List<Runnable> runnables;
        synchronized (mRunnables) {
            runnables = new ArrayList<>(mRunnables);
            mRunnables.clear();
        }
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        mInput.processEvents();
        mGraphics.updateTime();
        mGraphics.incrementFrameId();
        mListener.render();
        if (mRunning) mHandler.postDelayed(mFrame, FRAME_MILLIS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        if (mCreated && !mDisposed) {
            setGdxGlobals();
            mAudio.resume();
            for (LifecycleListener l : lifecycleListeners()) l.resume();
            mListener.resume();
        }
        startFrames();
    }

    @Override
    protected void onPause() {
        mResumed = false;
        stopFrames();
        if (mCreated && !mDisposed) {
            setGdxGlobals();
            mAudio.pause();
            for (LifecycleListener l : lifecycleListeners()) l.pause();
            mListener.pause();
            if (isFinishing()) disposeGame();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mCreated && !mDisposed) disposeGame();
        super.onDestroy();
    }

    private void disposeGame() {
        mDisposed = true;
        stopFrames();
        for (LifecycleListener l : lifecycleListeners()) l.dispose();
        mListener.dispose();
    }

    private List<LifecycleListener> lifecycleListeners() {
        synchronized (mLifecycleListeners) {
            return new ArrayList<>(mLifecycleListeners);
        }
    }

    @Override
    public ApplicationListener getApplicationListener() {
        return mListener;
    }

    @Override
    public Graphics getGraphics() {
        return mGraphics;
    }

    @Override
    public Audio getAudio() {
        return mAudio;
    }

    @Override
    public Input getInput() {
        return mInput;
    }

    @Override
    public Files getFiles() {
        return mFiles;
    }

    @Override
    public Net getNet() {
        return mNet;
    }

    @Override
    public void log(String tag, String message) {
        if (mLogLevel >= LOG_INFO) mLogger.log(tag, message);
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        if (mLogLevel >= LOG_INFO) mLogger.log(tag, message, exception);
    }

    @Override
    public void error(String tag, String message) {
        if (mLogLevel >= LOG_ERROR) mLogger.error(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        if (mLogLevel >= LOG_ERROR) mLogger.error(tag, message, exception);
    }

    @Override
    public void debug(String tag, String message) {
        if (mLogLevel >= LOG_DEBUG) mLogger.debug(tag, message);
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        if (mLogLevel >= LOG_DEBUG) mLogger.debug(tag, message, exception);
    }

    @Override
    public void setLogLevel(int logLevel) {
        mLogLevel = logLevel;
    }

    @Override
    public int getLogLevel() {
        return mLogLevel;
    }

    @Override
    public void setApplicationLogger(ApplicationLogger applicationLogger) {
        mLogger = applicationLogger;
    }

    @Override
    public ApplicationLogger getApplicationLogger() {
        return mLogger;
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public long getJavaHeap() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @Override
    public long getNativeHeap() {
        return android.os.Debug.getNativeHeapAllocatedSize();
    }

    /** Not part of this stand-in: the games keep no libGDX preferences. */
    @Override
    public Preferences getPreferences(String name) {
        throw new UnsupportedOperationException("Preferences are not part of the libGDX backend stand-in");
    }

    /** Not part of this stand-in: the games use no clipboard. */
    @Override
    public Clipboard getClipboard() {
        throw new UnsupportedOperationException("The clipboard is not part of the libGDX backend stand-in");
    }

    @Override
    public void postRunnable(Runnable runnable) {
        synchronized (mRunnables) {
            mRunnables.add(runnable);
        }
    }

    /** Finishes the activity, which then disposes the game. */
    @Override
    public void exit() {
        mHandler.post(() -> {
            if (!isFinishing()) finish();
        });
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        synchronized (mLifecycleListeners) {
            mLifecycleListeners.add(listener);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
        synchronized (mLifecycleListeners) {
            mLifecycleListeners.remove(listener);
        }
    }

    /** The game's screen: draws nothing itself, reports its size and hands its touches on. */
    private final class GameView extends View {
        GameView(Context context) {
            super(context);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            mHandler.post(() -> onSurfaceSize(w, h));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            mInput.onTouch(event);
            return true;
        }
    }

    /** Logs to Android's log, as the real backend does. */
    private static final class Logger implements ApplicationLogger {
        @Override
        public void log(String tag, String message) {
            Log.i(tag, message);
        }

        @Override
        public void log(String tag, String message, Throwable exception) {
            Log.i(tag, message, exception);
        }

        @Override
        public void error(String tag, String message) {
            Log.e(tag, message);
        }

        @Override
        public void error(String tag, String message, Throwable exception) {
            Log.e(tag, message, exception);
        }

        @Override
        public void debug(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void debug(String tag, String message, Throwable exception) {
            Log.d(tag, message, exception);
        }
    }
}
