/*
 * Holds the startup-dialog queue and a flag for whether the menu has already been shown; both
 * outlive view recreation. The queue is last-in first-out: each checkPendingDialogs call removes
 * the last entry and publishes it as a one-time event, and dialogs call it on close to chain the
 * next.
 */
package cz.alvidor.fit.filipon1.touchmybaby.menu;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cz.alvidor.fit.filipon1.touchmybaby.util.Event;

import java.util.ArrayList;
import java.util.List;

public class MenuViewModel extends ViewModel {

    private final List<DialogTypeEnum> pendingDialogs = new ArrayList<>();

    private boolean screenAlreadyShown;

    private final MutableLiveData<Event<DialogTypeEnum>> _onPendingDialogEvent = new MutableLiveData<>();
    public LiveData<Event<DialogTypeEnum>> onPendingDialogEvent = _onPendingDialogEvent;

    public MenuViewModel() {
    }

    /**
     * Replaces any earlier queue and emits its first dialog at once.
     */
    public void initializePendingDialogs(List<DialogTypeEnum> pendingDialogs) {
        this.pendingDialogs.clear();
        this.pendingDialogs.addAll(pendingDialogs);
        checkPendingDialogs();
    }

    public void checkPendingDialogs() {
        int pendingSize = pendingDialogs.size();
        if (pendingSize > 0) {
            // An empty queue emits nothing; setValue must run on the main thread.
            DialogTypeEnum dialogTypeEnum = pendingDialogs.remove(pendingSize - 1);
            _onPendingDialogEvent.setValue(new Event<>(dialogTypeEnum));
        }
    }

    public void setScreenAlreadyShown(boolean screenAlreadyShown) {
        this.screenAlreadyShown = screenAlreadyShown;
    }

    public boolean getScreenAlreadyShown() {
        return screenAlreadyShown;
    }
}
