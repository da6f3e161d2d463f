/*
 * Lets an object pass itself to a Visitor, which does the drawing for that type.
 */
package cz.alvidor.fit.filipon1.touchmybaby.colors.visitor;

public interface Visitable {
    void accept(Visitor visitor);
}
