/*
 * Bubbles mini-game screen that connects a model and a view on top of the base Game. create builds
 * BubblesModel from the viewport size and language list. It also builds BubblesView with a
 * listener that starts the model once loading finishes, and registers the view as the model's
 * observer. Each render frame handles a touch, updates the camera and advances the model by the
 * wall-clock milliseconds since the previous frame.
 */
package cz.alvidor.fit.filipon1.touchmybaby.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

import cz.alvidor.fit.filipon1.touchmybaby.common.Game;
import cz.alvidor.fit.filipon1.touchmybaby.common.TouchEvent;

import java.util.List;

public class BubblesGame extends Game {

    private BubblesModel mBubblesModel;
    private BubblesView mBubblesView;

    private List<String> mLanguages;

    public BubblesGame(List<String> languages, Game.OnGameBackButtonClickListener backButtonClickListener) {
        mLanguages = languages;
        mGameBackButtonClickListener = backButtonClickListener;
    }

    @Override
    public void create() {
        super.create();
        mBubblesModel = new BubblesModel(mViewportDims, mLanguages);
        mBubblesView = new BubblesView(mBubblesModel, mCamera, new BubblesView.OnLoadingDoneListener() {
            @Override
            public void onLoadingDone() {
                mBubblesModel.start();
            }
        });
        mBubblesView.setButtonClickListener(this);

        mBubblesModel.attachObserver(mBubblesView);
    }

    @Override
    public void render() {
        handleInput();

        mCamera.update();

        // If the previous frame ran at 1000 ms and this one at 1016 ms, the model advances by 16
        // ms.
        long deltaTime = System.currentTimeMillis() - mLastRenderTime;
        mLastRenderTime = System.currentTimeMillis();
        mBubblesModel.update(deltaTime);
    }

    @Override
    public void resize(int width, int height) {
        // The viewport stays at the fixed ORT_CAM_W by ORT_CAM_H size whatever the width and
        // height passed in.
        mCamera.viewportWidth = ORT_CAM_W;
        mCamera.viewportHeight = ORT_CAM_H;
        mCamera.update();
    }

    @Override
    public void dispose() {
        Gdx.app.exit();
    }

    /*SECTION INPUT*/
    private void handleInput() {
        // A touch made while the back button is pressed is not forwarded, so going back does not
        // also pop a bubble.
        if (Gdx.input.justTouched() && !mBubblesView.isBackButtonPressed()) {
            Vector3 clickedAt = getClickPositionInPlayground();
            TouchEvent event = new TouchEvent(clickedAt.x, clickedAt.y);
            mBubblesModel.clickAt(event);
        }
    }
}
