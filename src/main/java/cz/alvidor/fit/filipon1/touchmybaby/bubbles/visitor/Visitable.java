package cz.alvidor.fit.filipon1.touchmybaby.bubbles.visitor;

/**
 * Base interface for visitable elements.
 */
public interface Visitable {

    /**
     * Implementations hand themselves to the Visitor draw overload that matches their type.
     */
    void accept(Visitor visitor);
}
