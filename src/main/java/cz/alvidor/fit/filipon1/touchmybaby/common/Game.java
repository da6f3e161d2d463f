/*
 * Base libGDX application with an orthographic camera. The world height is fixed at 500 units and
 * the width follows the screen's aspect ratio. The camera is centered so the world origin is the
 * bottom-left corner. It converts touches into world coordinates and passes back-button presses
 * from the View on to its own listener before exiting.
 */
package cz.alvidor.fit.filipon1.touchmybaby.common;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class Game extends ApplicationAdapter implements View.OnBackButtonClickListener {
    /**
     * Static and set only in create, so it reads 0 until a Game has been created.
     */
    public static float ORT_CAM_W;
    public static float ORT_CAM_H = 500f;
    protected OrthographicCamera mCamera;

    protected Dims mPlaygroundDims;
    protected Dims mViewportDims;

    protected long mLastRenderTime = System.currentTimeMillis();

    protected OnGameBackButtonClickListener mGameBackButtonClickListener;


    @Override
    public void create() {
        mPlaygroundDims = new Dims(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // For example, a 1920x1080 screen gives 500 * 1.778, about 889 world units wide.
        ORT_CAM_W = ORT_CAM_H * (mPlaygroundDims.getWidth() / mPlaygroundDims.getHeight());

        mCamera = new OrthographicCamera(ORT_CAM_W, ORT_CAM_H);
        mCamera.position.set(mCamera.viewportWidth / 2f, mCamera.viewportHeight / 2f, 0);
        mCamera.update();
        mViewportDims = new Dims(mCamera.viewportWidth, mCamera.viewportHeight);
    }

    @Override
    public void resize(int width, int height) {
        // Ignores the new size and restores the values fixed in create, so the visible world area
        // stays the same.
        mCamera.viewportWidth = ORT_CAM_W;
        mCamera.viewportHeight = ORT_CAM_H;
        mCamera.update();
    }

    @Override
    public void dispose() {
        Gdx.app.exit();
    }

    protected Vector3 getClickPositionInPlayground() {
        // Screen input has its origin at the top-left with y pointing down. unproject maps it into
        // world coordinates under the current camera.
        return mCamera.unproject(new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0));
    }

    public OnGameBackButtonClickListener getmGameBackButtonClickListener() {
        return mGameBackButtonClickListener;
    }

    public void setmGameBackButtonClickListener(OnGameBackButtonClickListener mGameBackButtonClickListener) {
        this.mGameBackButtonClickListener = mGameBackButtonClickListener;
    }

    public interface OnGameBackButtonClickListener {
        void onBackButtonClick();
    }

    @Override
    public void onBackButtonPressed() {
        if (mGameBackButtonClickListener != null) {
            mGameBackButtonClickListener.onBackButtonClick();
        }
        // dispose calls Gdx.app.exit, so the listener runs before the application is asked to
        // quit.
        dispose();
    }
}
