/*
 * Asks the user to rate the app, keeping its state in a private preferences file: a count, a
 * last-prompt time and a disabled flag. incrementCounter raises the count, areConditionsMet tests
 * it against the thresholds, and show resets count and time before displaying, so each prompt
 * starts a new waiting period. Rating or choosing never sets the disabled flag for good. Every
 * dismissal asks MenuViewModel for the next pending dialog.
 */
package cz.alvidor.fit.filipon1.touchmybaby.menu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import cz.alvidor.fit.filipon1.touchmybaby.R;

public class RateItDialogFragment extends DialogFragment {

    private static final String PREF_NAME = "APP_RATER";
    private static final String LAUNCHES = "LAUNCHES";
    private static final String LAST_PROMPT = "LAST_PROMPT";
    private static final String DISABLED = "DISABLED";

    private static final int LAUNCHES_UNTIL_PROMPT = 1;
    private static final int HOURS_UNTIL_PROMPT = 1;
    /**
     * One hour in milliseconds, 3,600,000, well within int range.
     */
    private static final int MILLIS_UNTIL_PROMPT = 1000 * 60 * 60 * HOURS_UNTIL_PROMPT;

    private MenuViewModel menuViewModel;

    public RateItDialogFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        menuViewModel = new ViewModelProvider(requireParentFragment()).get(MenuViewModel.class);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_positive, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getActivity().getPackageName()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No store app handles the link; the prompt is still disabled below.
                    }
                    SharedPreferences prefs = getSharedPreferences(getActivity());
                    // commit() writes synchronously, so the flag is stored before the dialog
                    // closes, whether or not a store app opened.
                    prefs.edit().putBoolean(DISABLED, true).commit();
                    dismiss();
                })
                .setNeutralButton(R.string.rate_remind_later, (dialog, which) -> dismiss())
                .setNegativeButton(R.string.rate_never, (dialog, which) -> {
                    SharedPreferences prefs = getSharedPreferences(getActivity());
                    prefs.edit().putBoolean(DISABLED, true).commit();
                    dismiss();
                })
                .setOnDismissListener(dialog -> menuViewModel.checkPendingDialogs())
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Advances the queue on every dismissal path.
        menuViewModel.checkPendingDialogs();
        super.onDismiss(dialog);
    }

    public static boolean areConditionsMet(Context context) {
        SharedPreferences prefs = getSharedPreferences(context);
        if (prefs.getBoolean(DISABLED, false)) return false;

        // Needs at least two counted calls and more than an hour since LAST_PROMPT. Example:
        // LAUNCHES 2 with the last prompt 61 minutes ago gives true; LAUNCHES 1 gives false. An
        // unset LAST_PROMPT reads 0, so the time test passes.
        return prefs.getInt(LAUNCHES, 0) > LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() > prefs.getLong(LAST_PROMPT, 0) + MILLIS_UNTIL_PROMPT;
    }

    public static void incrementCounter(Context context) {
        SharedPreferences prefs = getSharedPreferences(context);
        // Once disabled, neither count nor time changes.
        if (prefs.getBoolean(DISABLED, false)) return;

        SharedPreferences.Editor editor = prefs.edit();

        // Only the first counted call stamps the time, so the hour runs from that call or from the
        // last prompt.
        long dateFirstLaunch = prefs.getLong(LAST_PROMPT, 0);
        if (dateFirstLaunch == 0) {
            editor.putLong(LAST_PROMPT, System.currentTimeMillis());
        }

        editor.putInt(LAUNCHES, prefs.getInt(LAUNCHES, 0) + 1);
        editor.apply();
    }

    public static void show(Context context, FragmentManager fragmentManager) {
        SharedPreferences prefs = getSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The reset happens before showing, so even an unanswered prompt waits for two more
        // increments and another hour.
        editor.putInt(LAUNCHES, 0)
                .putLong(LAST_PROMPT, System.currentTimeMillis())
                .apply();
        new RateItDialogFragment().show(fragmentManager, RateItDialogFragment.class.getSimpleName());
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
