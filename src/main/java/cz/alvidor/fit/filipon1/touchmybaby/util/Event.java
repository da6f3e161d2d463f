package cz.alvidor.fit.filipon1.touchmybaby.util;

/**
 * LiveData value whose content is handed out only once, so an event is not handled again when an
 * observer re-attaches.
 */
public class Event<T> {

    private final T mContent;
    private boolean mHasBeenHandled = false;

    public Event(T content) {
        mContent = content;
    }

    /**
     * Returns the content and marks it handled, or null once it has been handled.
     */
    public T getContentIfNotHandled() {
        if (mHasBeenHandled) {
            return null;
        }
        mHasBeenHandled = true;
        return mContent;
    }

    public boolean getHasBeenHandled() {
        return mHasBeenHandled;
    }
}
