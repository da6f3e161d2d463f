/*
 * Offers premium as a dialog whose buy button starts the purchase through the activity-scoped
 * billing view model. MenuFragment shows it from its dialog queue, and on any dismissal it asks
 * MenuViewModel for the next pending dialog. Eligibility comes from a stored counter, due on every
 * third value starting at zero.
 */
package cz.alvidor.fit.filipon1.touchmybaby.menu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import cz.alvidor.fit.filipon1.touchmybaby.R;
import cz.alvidor.fit.filipon1.touchmybaby.manager.InAppBillingViewModel;
import cz.alvidor.fit.filipon1.touchmybaby.manager.SharedPreferencesManager;

public class PremiumDialog extends DialogFragment {

    private static final int POPUP_AFTER_LAUNCHES = 3;

    private MenuViewModel menuViewModel;

    public PremiumDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ViewModelProvider.AndroidViewModelFactory factory =
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication());
        InAppBillingViewModel billingViewModel = new ViewModelProvider(requireActivity(), factory)
                .get(InAppBillingViewModel.class);

        // Needs a parent fragment; MenuFragment shows it with its child fragment manager, so this
        // is the menu's own view model.
        menuViewModel = new ViewModelProvider(requireParentFragment()).get(MenuViewModel.class);

        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.premium_popup_title)
                .setMessage(R.string.premium_popup_perks)
                .setNegativeButton(R.string.premium_popup_btn_later, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.premium_popup_btn_get_started, (dialog, which) -> {
                    billingViewModel.buyPremium(getActivity());
                    dialog.dismiss();
                })
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for both buttons and for back or outside dismissal, advancing the queue each time.
        menuViewModel.checkPendingDialogs();
        super.onDismiss(dialog);
    }

    public static void show(FragmentManager fragmentManager) {
        new PremiumDialog().show(fragmentManager, PremiumDialog.class.getSimpleName());
    }

    public static void incrementCounter() {
        long nextCount = SharedPreferencesManager.getAdsPopupCounter() + 1;
        SharedPreferencesManager.setAdsPopupCounter(nextCount);
    }

    public static boolean areConditionsMet(InAppBillingViewModel billingViewModel) {
        Boolean isPremiumBought = billingViewModel.onPremiumBought.getValue();
        // The counter must be a multiple of three and premium known to be false. Example: counter
        // 6 and not premium gives true; counter 4, or billing not yet reported (null), gives
        // false.
        return SharedPreferencesManager.getAdsPopupCounter() % POPUP_AFTER_LAUNCHES == 0
                && isPremiumBought != null && !isPremiumBought;
    }
}
