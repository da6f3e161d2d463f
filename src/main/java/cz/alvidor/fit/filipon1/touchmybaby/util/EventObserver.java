/*
 * Observes LiveData holding Event wrappers and passes the content of each event not yet handled to
 * an OnEvent callback; events already handled are skipped.
 */
package cz.alvidor.fit.filipon1.touchmybaby.util;

import androidx.lifecycle.Observer;

public class EventObserver<T> implements Observer<Event<T>> {

    private final OnEvent<T> onEventFunction;

    public EventObserver(OnEvent<T> onEventFunction) {
        this.onEventFunction = onEventFunction;
    }

    @Override
    public void onChanged(Event<T> event) {
        if (!event.getHasBeenHandled()) {
            onEventFunction.handleEvent(event.getContentIfNotHandled());
        }
    }

    public interface OnEvent<T> {
        void handleEvent(T content);
    }
}
