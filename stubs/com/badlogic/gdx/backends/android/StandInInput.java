// Stand-in for libGDX's Android backend (see AndroidApplication): Gdx.input. It hands on to the
// served headless MockInput (no sensors, no keyboard) and adds the touches of the
// activity's content view. As on a device, touches are queued where they happen and handed out at
// the start of the next frame: justTouched() is true for the frame in which a finger went down,
// getX/getY/isTouched follow the fingers, and the input processor gets touchDown, touchDragged and
// touchUp (left button) in screen pixels, y pointing down.
package com.badlogic.gdx.backends.android;

import android.view.MotionEvent;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

import java.util.ArrayList;
import java.util.List;

class StandInInput extends MockInput {

    private static final int MAX_POINTERS = 20;
    private static final int DOWN = 0, DRAGGED = 1, UP = 2;

    private final int[] mX = new int[MAX_POINTERS];
    private final int[] mY = new int[MAX_POINTERS];
    private final boolean[] mTouched = new boolean[MAX_POINTERS];
    private final List<int[]> mQueue = new ArrayList<>();
    private InputProcessor mProcessor;
    private boolean mJustTouched;

    /** Queues a touch of the content view; called on the main thread. */
    void onTouch(MotionEvent event) {
        int action = event.getActionMasked();
        int index = event.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                queue(DOWN, event, index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                queue(UP, event, index);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    queue(DRAGGED, event, i);
                }
                break;
            default:
                break;
        }
    }

    private void queue(int type, MotionEvent event, int index) {
        int pointer = event.getPointerId(index);
        if (pointer < MAX_POINTERS) {
            mQueue.add(new int[]{type, (int) event.getX(index), (int) event.getY(index), pointer});
        }
    }

    /** Hands the queued touches out; called at the start of each frame. */
    void processEvents() {
        mJustTouched = false;
        List<int[]> events = new ArrayList<>(mQueue);
        mQueue.clear();
        for (int[] e : events) {
            int type = e[0], x = e[1], y = e[2], p = e[3];
            mX[p] = x;
            mY[p] = y;
            mTouched[p] = type != UP;
            if (type == DOWN) mJustTouched = true;
            InputProcessor processor = mProcessor;
            if (processor == null) continue;
            if (type == DOWN) processor.touchDown(x, y, p, Input.Buttons.LEFT);
            else if (type == UP) processor.touchUp(x, y, p, Input.Buttons.LEFT);
            else processor.touchDragged(x, y, p);
        }
    }

    @Override
    public void setInputProcessor(InputProcessor processor) {
        mProcessor = processor;
    }

    @Override
    public InputProcessor getInputProcessor() {
        return mProcessor;
    }

    @Override
    public int getX() {
        return mX[0];
    }

    @Override
    public int getX(int pointer) {
        return mX[pointer];
    }

    @Override
    public int getY() {
        return mY[0];
    }

    @Override
    public int getY(int pointer) {
        return mY[pointer];
    }

    @Override
    public boolean isTouched() {
        for (boolean touched : mTouched) {
            if (touched) return true;
        }
        return false;
    }

    @Override
    public boolean isTouched(int pointer) {
        return mTouched[pointer];
    }

    @Override
    public boolean justTouched() {
        return mJustTouched;
    }

    @Override
    public boolean isButtonPressed(int button) {
        return button == Input.Buttons.LEFT && isTouched();
    }
}
