package cz.alvidor.fit.filipon1.touchmybaby.bubbles.visitor;

import cz.alvidor.fit.filipon1.touchmybaby.bubbles.go.Bubble;
import cz.alvidor.fit.filipon1.touchmybaby.bubbles.go.PoppedNumber;

/**
 * Base interface for visitor classes.
 * For visitor pattern.
 */
public interface Visitor {
    /**
     * Each visitable type needs its own overload here for accept to dispatch to.
     */
    void draw(Bubble bubble);
    void draw(PoppedNumber poppedNumber);
}
