/*
 * Base scene2d stage for a screen that shares the game's camera and shows a back button in the
 * top-left corner. Building a View makes it the global input processor, so the most recently built
 * View receives input. A click on the button goes to the OnBackButtonClickListener, which Game
 * implements to notify its own listener and exit.
 */
package cz.alvidor.fit.filipon1.touchmybaby.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import cz.alvidor.fit.filipon1.touchmybaby.common.observer.Observer;

public abstract class View extends Stage implements Observer {

    protected Batch mBatch = new SpriteBatch();
    protected Vector2 mScreenCenter;
    protected OrthographicCamera mCamera;
    protected View.OnBackButtonClickListener mButtonClickListener;
    protected ImageButton mBackButton;

    public View(OrthographicCamera camera) {
        mCamera = camera;
        // This is the center in the camera's world units, not in screen pixels.
        mScreenCenter = new Vector2(mCamera.viewportWidth / 2f, mCamera.viewportHeight / 2f);
        Gdx.input.setInputProcessor(this);
        // Runs in the constructor so mBackButton exists before isBackButtonPressed can be called.
        setupButtons();
    }

    public boolean isBackButtonPressed() {
        return mBackButton.isPressed();
    }

    public void setButtonClickListener(OnBackButtonClickListener listener) {
        mButtonClickListener = listener;
    }


    private void setupButtons() {
        // The side is one seventeenth of the screen diagonal in pixels. For example, 1920x1080 has
        // a diagonal of about 2203, giving a 129-pixel button.
        int backButtonSize = (int) (Math.sqrt(Gdx.graphics.getHeight() * Gdx.graphics.getHeight()
                + Gdx.graphics.getWidth() * Gdx.graphics.getWidth()) / 17);
        // back button
        Texture texture = new Texture(Gdx.files.internal("images/numbers/arrow_back_blue.png"));
        TextureRegion region = new TextureRegion(texture);
        TextureRegionDrawable image = new TextureRegionDrawable(region);
        TextureRegionDrawable buttonImage = new TextureRegionDrawable(image);
        mBackButton = new ImageButton(buttonImage);
        float borderThickness = 20F;
        // Places the bottom-left corner so the button's top edge sits 20 pixels below the top of
        // the screen and 20 pixels from the left edge.
        mBackButton.setPosition(borderThickness, Gdx.graphics.getHeight() - (backButtonSize + borderThickness));
        mBackButton.setSize(backButtonSize, backButtonSize);
        addActor(mBackButton);

        mBackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // With no listener set, clicks are ignored.
                if (mButtonClickListener != null) {
                    mButtonClickListener.onBackButtonPressed();
                }
            }
        });
    }

    public interface OnLoadingDoneListener {
        void onLoadingDone();
    }

    public interface OnBackButtonClickListener {
        void onBackButtonPressed();
    }

    public interface OnButtonClickListener {
        void onBackButtonPressed();
    }
}
