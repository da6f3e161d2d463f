/*
 * Shows a tooltip pointing at the settings icon and decides from a stored counter when it is due.
 * Counting and showing stop once the user ticks the disable checkbox. Closing the tooltip asks
 * MenuViewModel for the next pending dialog.
 */
package cz.alvidor.fit.filipon1.touchmybaby.menu;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.kcrimi.tooltipdialog.ToolTipDialog;

import cz.alvidor.fit.filipon1.touchmybaby.R;
import cz.alvidor.fit.filipon1.touchmybaby.manager.SharedPreferencesManager;

public class TutorialDialog {

    private static final int POPUP_AFTER_LAUNCHES = 3;

    private TutorialDialog(){
    }

    public static void incrementCounter() {
        boolean tutorialDisabled = SharedPreferencesManager.getTutorialPopupDisabled();
        if (!tutorialDisabled) {
            long nextCount = SharedPreferencesManager.getTutorialPopupCounter() + 1;
            SharedPreferencesManager.setTutorialPopupCounter(nextCount);
        }
    }

    // counts above one are shifted back by one before checking the interval
    public static boolean areConditionsMet() {
        long tutorialCounter = SharedPreferencesManager.getTutorialPopupCounter();
        // Example: counter 0 shows; 1, 2 and 3 do not; 4 becomes 3 and shows, then 7, 10 and so
        // on.
        if (tutorialCounter > 1) tutorialCounter--;
        return !SharedPreferencesManager.getTutorialPopupDisabled() && tutorialCounter % POPUP_AFTER_LAUNCHES == 0;
    }

    public static void show(Context context, Activity activity, View anchor, MenuViewModel viewModel) {
        int[] location = new int[2];
        // Window coordinates of the anchor; it must already be laid out or its position and size
        // read as zero.
        anchor.getLocationInWindow(location);
        new ToolTipDialog(context, activity, R.style.TooltipDialogTheme)
                .addPeekThroughView(anchor)
                .setToolTipListener(dontAskAgain -> {
                    // The queue advances whether or not dontAskAgain is set.
                    if (dontAskAgain) SharedPreferencesManager.setTutorialPopupDisabled(true);
                    viewModel.checkPendingDialogs();
                })
                .pointTo(location[0] + anchor.getWidth() / 2, location[1] + anchor.getHeight(),
                        ToolTipDialog.Position.BELOW)
                .title(context.getString(R.string.dialog_tutorial_title))
                .content(context.getString(R.string.dialog_tutorial_message))
                .button(context.getString(R.string.dialog_tutorial_btn_okay))
                .disableCheckbox(context.getString(R.string.dialog_tutorial_disable_dialog_checkbox))
                .show();
    }
}
