/*
 * Draws the colors game each time the model notifies it: clears to white, enables alpha blending,
 * then has every game object accept this visitor, which routes circles to draw(ColorCircle).
 * Circles are drawn with a ShapeRenderer as a filled disc edged by fading rings for a softer
 * outline, and the inherited View.draw runs last. The constructor signals loading done right away,
 * which starts the model.
 */
package cz.alvidor.fit.filipon1.touchmybaby.colors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import cz.alvidor.fit.filipon1.touchmybaby.colors.go.ColorCircle;
import cz.alvidor.fit.filipon1.touchmybaby.colors.go.GameObject;
import cz.alvidor.fit.filipon1.touchmybaby.colors.visitor.Visitor;
import cz.alvidor.fit.filipon1.touchmybaby.common.View;
import cz.alvidor.fit.filipon1.touchmybaby.common.observer.Observer;

public class ColorsView extends View implements Observer, Visitor {

    @Override
    public boolean isBackButtonPressed() {
        // ColorsGame checks this to drop touches aimed at the back button.
        return mBackButton.isPressed();
    }

    private ColorsModel mModel;
    private ShapeRenderer mShapeRenderer;

    private Texture mBubble;

    public ColorsView(ColorsModel model, OrthographicCamera camera, OnLoadingDoneListener onLoadingDoneListener) {
        super(camera);
        mModel = model;
        mShapeRenderer = new ShapeRenderer();
        initTextures();
        onLoadingDoneListener.onLoadingDone();
    }

    private void initTextures() {
        mBubble = new Texture(Gdx.files.internal("images/numbers/bubble.png"));
    }

    @Override
    public void draw() {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        mBatch.setProjectionMatrix(mCamera.combined);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        mBatch.begin();

        // Shapes use the camera matrix, so circle coordinates are in the same world units as the
        // model.
        mShapeRenderer.setProjectionMatrix(mCamera.combined);

        for (GameObject gameObject : mModel.getAllGameObjects()) {
            gameObject.accept(this);
        }

        mBatch.end();

        super.draw();
    }

    /**
     * Draw smooth (antialiased) circle
     *
     * @param centerPoint center of the circle
     * @param radius      radius of the circle
     * @param fill        fill color
     * @param stroke      stroke color
     */
    private void drawSmoothCircle(Vector2 centerPoint, float radius, Color fill, Color stroke) {
        // Rings go out in both directions first; the fill drawn after them covers those that fall
        // inside the radius.
        drawSmoothStroke(centerPoint, radius, stroke, true);
        drawSmoothStroke(centerPoint, radius, stroke, false);

        mShapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        mShapeRenderer.setColor(fill);
        mShapeRenderer.circle(centerPoint.x, centerPoint.y, radius, 100);
        mShapeRenderer.end();
    }

    /**
     * Draws stroke with decreasing alpha.
     *
     * @param centerPoint center of the circle
     * @param radius      starting radius of the stroke
     * @param stroke      stroke color
     * @param inward      - direction of stroke
     */
    private void drawSmoothStroke(Vector2 centerPoint, float radius, Color stroke, boolean inward) {
        // Copied so that changing alpha leaves the caller's color untouched.
        Color shader = new Color(stroke);

        mShapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        mShapeRenderer.setColor(shader);
        mShapeRenderer.circle(centerPoint.x, centerPoint.y, radius, 100);

        float alpha = 1;
        // Six further rings follow, each 0.1 units further out, with alpha 0.8, 0.64, 0.512, about
        // 0.41, 0.33 and 0.26, ending 0.6 from the starting radius; the first ring keeps the
        // stroke's own alpha.
        for (int i = 0; i < 6; i++) {
            alpha *= 0.8;
            if (inward) {
                radius -= 0.1f;
            } else {
                radius += 0.1f;
            }
            shader.a = alpha;
            mShapeRenderer.setColor(shader);
            mShapeRenderer.circle(centerPoint.x, centerPoint.y, radius, 100);
        }

        mShapeRenderer.end();
    }

    @Override
    public void update() {
        draw();
    }

    //draw visitor pattern stuff below

    @Override
    public void draw(ColorCircle colorCircle) {
        if (!colorCircle.wasClicked()) {
            // An untapped circle grows with its expansion ratio, e.g. radius 50 at ratio 0.5 draws
            // 25.
            float radius = colorCircle.getRadius() * colorCircle.getCurrentExpansionRatio();
            drawSmoothCircle(colorCircle.getPosition(), radius, colorCircle.getColor(), colorCircle.getStrokeColor());
        } else {
            // For a center inside the viewport, minX and minY are distances to the nearer edges,
            // so the viewport size minus them gives the far edges, and fullRadius is the distance
            // to the farthest corner. In an 800 by 480 viewport at (200, 100), far distances of
            // 600 and 380 give about 710.2, so the grown circle covers the screen.
            float minX = Math.min(Math.abs(colorCircle.getPosition().x - mCamera.viewportWidth), colorCircle.getPosition().x);
            float minY = Math.min(Math.abs(colorCircle.getPosition().y - mCamera.viewportHeight), colorCircle.getPosition().y);
            double fullRadius = Math.sqrt(Math.pow(mCamera.viewportWidth - minX, 2) + Math.pow(mCamera.viewportHeight - minY, 2));

            // Interpolates from the base radius at ratio 0 to fullRadius at ratio 1; base 50,
            // ratio 0.5 and a fullRadius of 710.2 give about 380.1.
            float radius = (float) (colorCircle.getRadius() + ((fullRadius - colorCircle.getRadius()) * colorCircle.getCurrentExpansionRatio()));
            drawSmoothCircle(colorCircle.getPosition(), radius, colorCircle.getColor(), colorCircle.getStrokeColor());
        }
    }
}
