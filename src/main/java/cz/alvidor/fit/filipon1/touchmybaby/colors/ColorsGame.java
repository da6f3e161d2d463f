/*
 * Wires the colors mini-game onto the shared Game base. create builds the model and then the view,
 * whose loading-done callback starts the model, and attaches the view as the model's observer.
 * Each render handles touches and advances the model by the elapsed milliseconds; drawing happens
 * through the model's notification, not here.
 */
package cz.alvidor.fit.filipon1.touchmybaby.colors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

import cz.alvidor.fit.filipon1.touchmybaby.common.Game;
import cz.alvidor.fit.filipon1.touchmybaby.common.TouchEvent;
import cz.alvidor.fit.filipon1.touchmybaby.common.View;

import java.util.List;

public class ColorsGame extends Game {

    private ColorsModel mColorsModel;
    private ColorsView mColorsView;

    private List<String> mLanguages;

    public ColorsGame(List<String> languages, OnGameBackButtonClickListener gameBackButtonClickListener) {
        mLanguages = languages;
        mGameBackButtonClickListener = gameBackButtonClickListener;
    }

    @Override
    public void create() {
        super.create();

        mColorsModel = new ColorsModel(mViewportDims, mLanguages);

        mColorsView = new ColorsView(mColorsModel, mCamera, new View.OnLoadingDoneListener() {
            @Override
            public void onLoadingDone() {
                mColorsModel.start();
            }
        });

        mColorsView.setButtonClickListener(this);
        mColorsModel.attachObserver(mColorsView);
    }

    @Override
    public void render() {
        handleInput();
        mCamera.update();
        // Milliseconds since the last frame; a last render at 1000 and now 1016 give dt 16.
        long dt = System.currentTimeMillis() - mLastRenderTime;
        mLastRenderTime = System.currentTimeMillis();
        mColorsModel.update(dt);
    }

    @Override
    public void resize(int width, int height) {
        // Width and height are ignored; the viewport is reset to fixed constants so model
        // coordinates do not depend on window size.
        mCamera.viewportWidth = ORT_CAM_W;
        mCamera.viewportHeight = ORT_CAM_H;
        mCamera.update();
    }

    @Override
    public void dispose() {
        //--- явно закрываем свое приложение при закрытии
        Gdx.app.exit();
    }

    private void handleInput() {
        // Acts only on a new touch, and not while the back button is pressed, so tapping it does
        // not also hit a circle.
        if (Gdx.input.justTouched() && !mColorsView.isBackButtonPressed()) {
            Vector3 vClick = getClickPositionInPlayground();
            TouchEvent touchEvent = new TouchEvent(vClick.x, vClick.y);
            mColorsModel.clickAt(touchEvent);
        }
    }
}
