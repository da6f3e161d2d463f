/*
 * Drawing operations dispatched by game object type; only ColorCircle has one.
 */
package cz.alvidor.fit.filipon1.touchmybaby.colors.visitor;

import cz.alvidor.fit.filipon1.touchmybaby.colors.go.ColorCircle;

public interface Visitor {
    void draw(ColorCircle colorCircle);
}
