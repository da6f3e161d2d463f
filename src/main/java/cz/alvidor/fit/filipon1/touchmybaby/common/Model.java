package cz.alvidor.fit.filipon1.touchmybaby.common;

import cz.alvidor.fit.filipon1.touchmybaby.common.observer.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * The observed side of a game: views attach themselves and are told to update whenever the model
 * changes.
 */
public abstract class Model {

    private final List<Observer> mObservers = new ArrayList<>();

    public void attachObserver(Observer observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void detachObserver(Observer observer) {
        mObservers.remove(observer);
    }

    /**
     * Calls update() on every attached observer, in the order they were attached. A copy is
     * iterated, so an observer may attach or detach observers from update().
     */
    public void notifyObservers() {
        for (Observer observer : new ArrayList<>(mObservers)) {
            observer.update();
        }
    }
}
