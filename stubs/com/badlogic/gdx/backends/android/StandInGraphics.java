// Stand-in for libGDX's Android backend (see AndroidApplication): the device's graphics. It hands
// on to the served headless MockGraphics (frame id, delta time, fps) and adds what a device has:
// the size of the activity's content view, the stand-in renderer as GL20 and the screen density.
package com.badlogic.gdx.backends.android;

import android.util.DisplayMetrics;

import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

class StandInGraphics extends MockGraphics {

    private final GL20 mGl;
    private final DisplayMetrics mMetrics;
    private int mWidth;
    private int mHeight;

    StandInGraphics(GL20 gl, DisplayMetrics metrics) {
        mGl = gl;
        mMetrics = metrics;
    }

    void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public GL20 getGL20() {
        return mGl;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getBackBufferWidth() {
        return mWidth;
    }

    @Override
    public int getBackBufferHeight() {
        return mHeight;
    }

    @Override
    public GraphicsType getType() {
        return GraphicsType.AndroidGL;
    }

    @Override
    public float getPpiX() {
        return mMetrics.xdpi;
    }

    @Override
    public float getPpiY() {
        return mMetrics.ydpi;
    }

    @Override
    public float getPpcX() {
        return mMetrics.xdpi / 2.54f;
    }

    @Override
    public float getPpcY() {
        return mMetrics.ydpi / 2.54f;
    }

    @Override
    public float getDensity() {
        return mMetrics.density;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }
}
