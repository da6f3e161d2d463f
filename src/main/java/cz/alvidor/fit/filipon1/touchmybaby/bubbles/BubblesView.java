/*
 * Draws the bubbles game with libGDX. The constructor loads number textures for 1 to 10, plus one
 * bubble texture, and then reports that loading is done. Each frame clears the screen to white,
 * starts the batch with the camera's projection and walks the model's game objects. Each object's
 * accept calls back into the matching draw overload, so bubbles and popped numbers are drawn
 * differently within one begin/end pair. Observer updates just trigger a redraw.
 */
package cz.alvidor.fit.filipon1.touchmybaby.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;

import cz.alvidor.fit.filipon1.touchmybaby.bubbles.go.Bubble;
import cz.alvidor.fit.filipon1.touchmybaby.bubbles.go.GameObject;
import cz.alvidor.fit.filipon1.touchmybaby.bubbles.go.PoppedNumber;
import cz.alvidor.fit.filipon1.touchmybaby.bubbles.visitor.Visitor;
import cz.alvidor.fit.filipon1.touchmybaby.common.Dims;
import cz.alvidor.fit.filipon1.touchmybaby.common.TextureUtils;
import cz.alvidor.fit.filipon1.touchmybaby.common.View;
import cz.alvidor.fit.filipon1.touchmybaby.common.observer.Observer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BubblesView extends View implements Observer, Visitor {

    /**
     * Each %d is filled with a number from 1 to 10 in initTextures, giving one file per number.
     */
    public static final String POPPED_NUM_TEXTURE_PATH_FORMAT = "images/numbers/poppedNum/%d_num.png";
    public static final String POPPED_NUM_TEXTURE_OUTLINE_PATH_FORMAT = "images/numbers/outlineNum/%d_outline.png";
    public static final String BUBBLE_NUM_TEXTURE_PATH_FORMAT = "images/numbers/bubbleNum/%d.png";

    /**
     * Called once, from the constructor, after all textures have loaded synchronously.
     */
    public interface OnLoadingDoneListener {
        void onLoadingDone();
    }

    private BubblesModel mModel;
    /**
     * Keyed by the numbers 1 to 10. Any other key returns null, so a bubble number outside that
     * range has no texture.
     */
    private Map<Integer, Texture> mPoppedNumberTextures;
    private Map<Integer, Texture> mPoppedNumberOutlineTextures;
    private Map<Integer, Texture> mBubbleNumberTextures;
    private Texture mBubble;

    public BubblesView(BubblesModel model, OrthographicCamera camera, OnLoadingDoneListener loadingDoneListener) {
        super(camera);
        mModel = model;

        initTextures();

        // This runs before the constructor returns, so the caller's variable that will hold this
        // view is still unassigned inside the callback.
        loadingDoneListener.onLoadingDone();
    }

    private void initTextures() {
        mPoppedNumberTextures = new HashMap<Integer, Texture>();
        mPoppedNumberOutlineTextures = new HashMap<Integer, Texture>();
        mBubbleNumberTextures = new HashMap<Integer, Texture>();
        // The range 1 to 10 matches the numbers BubbleFactory gives out (1 + nextInt(10)).
        for(int i = 1; i <= 10; i++) {
            // Locale.UK keeps %d as ASCII digits whatever the device's default locale is, so the
            // paths match the asset names.
            Texture poppedNumTexture = loadTexture(String.format(Locale.UK, POPPED_NUM_TEXTURE_PATH_FORMAT, i));
            mPoppedNumberTextures.put(i, poppedNumTexture);

            Texture poppedNumOutlineTexture = loadTexture(String.format(Locale.UK, POPPED_NUM_TEXTURE_OUTLINE_PATH_FORMAT, i));
            mPoppedNumberOutlineTextures.put(i, poppedNumOutlineTexture);

            Texture bubbleNumTexture = loadTexture(String.format(Locale.UK, BUBBLE_NUM_TEXTURE_PATH_FORMAT, i));
            mBubbleNumberTextures.put(i, bubbleNumTexture);
        }

        // Unlike the number textures, this one is not passed through loadTexture, so it keeps the
        // default filter.
        mBubble = new Texture(Gdx.files.internal("images/numbers/bubble.png"));
    }

    private Texture loadTexture(String path) {
        Texture texture = new Texture(Gdx.files.internal(path));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }

    @Override
    public void draw() {
        // The whole screen is cleared to white every frame, so nothing from the previous frame
        // remains.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        mBatch.setProjectionMatrix(mCamera.combined);
        mBatch.begin();

        // Objects are drawn in list order, so later objects are painted over earlier ones.
        for(GameObject go : mModel.getAllGameObjects()) {
            go.accept(this);
        }

        mBatch.end();
        super.draw();
    }

    @Override
    public void update() {
        // Every notification redraws at once, with no batching of changes.
        draw();
    }

    @Override
    public void draw(Bubble bubble) {
        Texture numberTexture = mBubbleNumberTextures.get(bubble.getNumber());
        // The number is fitted inside 70% of the bubble's box with its aspect ratio kept. For
        // example, a 100x100 bubble gives a 70x70 box.
        Dims numberDims = TextureUtils.getTextureDimensionsKeepRatio(numberTexture, new Dims(bubble.getDims().getWidth() * 0.7F, bubble.getDims().getHeight() * 0.7F));

        // Batch tint persists between draws, so it is reset to white; otherwise the previous
        // number's colour would tint the bubble.
        mBatch.setColor(Color.WHITE);
        // A bubble's position is its centre, so half the size is subtracted to get the lower-left
        // corner the batch expects.
        mBatch.draw(mBubble,
                bubble.getPosition().x - bubble.getDims().getWidth() / 2,
                bubble.getPosition().y - bubble.getDims().getHeight() / 2,
                bubble.getDims().getWidth(),
                bubble.getDims().getHeight());

        mBatch.setColor(bubble.getNumberColor());
        mBatch.draw(numberTexture,
                bubble.getPosition().x - numberDims.getWidth() / 2,
                bubble.getPosition().y - numberDims.getHeight() / 2,
                numberDims.getWidth(),
                numberDims.getHeight());
    }

    @Override
    public void draw(PoppedNumber poppedNumber) {
        Texture poppedNumberTexture = mPoppedNumberTextures.get(poppedNumber.getNumber());
        poppedNumberTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Texture poppedNumberOutlineTexture = mPoppedNumberOutlineTextures.get(poppedNumber.getNumber());
        poppedNumberOutlineTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // The full-size number fills 70% of the viewport. For example, an 800x480 viewport gives
        // 560x336.
        int fullscreenNumberWidth = Math.round(mCamera.viewportWidth * 0.7F);
        int fullscreenNumberHeight = Math.round(mCamera.viewportHeight * 0.7F);
        Dims fullscreenDims = new Dims(fullscreenNumberWidth, fullscreenNumberHeight);

        // The expand ratio (0 to 1) shrinks that box. At 0.5 the outline fits within 280x168,
        // keeping its own aspect ratio.
        Dims outlineDims = TextureUtils.getTextureDimensionsKeepRatio(
                poppedNumberOutlineTexture,
                    new Dims(
                            fullscreenDims.getWidth() * poppedNumber.getCurrentExpandRatio(),
                            fullscreenDims.getHeight() * poppedNumber.getCurrentExpandRatio()
                            )
                );

        // The outline is drawn untinted and first, so the coloured number drawn next lies on top
        // of it.
        mBatch.setColor(Color.WHITE);
        mBatch.draw(poppedNumberOutlineTexture,
                mScreenCenter.x - outlineDims.getWidth() / 2,
                mScreenCenter.y - outlineDims.getHeight() / 2,
                outlineDims.getWidth(),
                outlineDims.getHeight());

        Dims numberDims = TextureUtils.getTextureDimensionsKeepRatio(
                poppedNumberTexture,
                new Dims(
                        fullscreenDims.getWidth() * poppedNumber.getCurrentExpandRatio(),
                        fullscreenDims.getHeight() * poppedNumber.getCurrentExpandRatio()
                )
        );

        mBatch.setColor(poppedNumber.getColor());
        mBatch.draw(poppedNumberTexture,
                mScreenCenter.x - numberDims.getWidth() / 2,
                mScreenCenter.y - numberDims.getHeight() / 2,
                numberDims.getWidth(),
                numberDims.getHeight());
    }
}
