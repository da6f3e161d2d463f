/*
 * A rising bubble that carries a number and a colour for it. Each move call pushes it up in
 * proportion to elapsed time and sets its x to a sine sway around its starting x. Its collision
 * circle and its visitor callback are used for hit tests and drawing.
 */
package cz.alvidor.fit.filipon1.touchmybaby.bubbles.go;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;

import cz.alvidor.fit.filipon1.touchmybaby.bubbles.visitor.Visitor;
import cz.alvidor.fit.filipon1.touchmybaby.common.Dims;

public class Bubble extends MovableObject {

    private int mNumber;
    private Color mNumberColor;
    private Vector2 mStartingPosition;

    public Bubble(Vector2 position, Dims dims, int number, Color numberColor) {
        super(position, dims);

        mNumber = number;
        mNumberColor = numberColor;
        // A copy is kept because mPosition itself is moved, and the sway must stay centred on the
        // original x.
        mStartingPosition = new Vector2(position);
    }

    @Override
    public void move(long deltaMs) {
        // The base call runs first, so mLivingTime already includes this delta when the sway is
        // computed. The rise is 0.08 px/ms, or 80 px per second. The sway amplitude is 20 px with
        // a period of about 2513 ms (2π/0.0025).
        super.move(deltaMs);

        // up
        mPosition.y += 0.08F * deltaMs;

        // left-right oscillation
        mPosition.x = (float)( mStartingPosition.x + Math.sin(0.0025F * mLivingTime) * 20 );
    }

    public Circle getCollisionCircle() {
        // The radius is half the height, which covers the bubble fully because the factory makes
        // it square.
        return new Circle(mPosition.x, mPosition.y, mDims.getHeight() / 2);
    }

    public int getNumber() {
        return mNumber;
    }

    public Color getNumberColor() {
        return mNumberColor;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.draw(this);
    }
}
