package cz.alvidor.fit.filipon1.touchmybaby.common.observer;

/**
 * Told by a {@link cz.alvidor.fit.filipon1.touchmybaby.common.Model} that it has changed.
 */
public interface Observer {
    void update();
}
