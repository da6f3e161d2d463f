/*
 * Launches MainActivity under Robolectric and advances the paused main looper to check the order
 * of the menu's start-up dialogs, the billing error dialogs and the ad timing. The dialogs are in
 * the child fragment manager of the fragment in fragment_container_view, which is where
 * menuDialogs looks. closeTooltip finds the checkbox and button by walking the tooltip's view
 * tree. Preferences and purchases are set before launch because the activity reads them at start.
 */
package cz.alvidor.fit.filipon1.touchmybaby;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;

import cz.alvidor.fit.filipon1.touchmybaby.manager.InAppBillingViewModel;
import cz.alvidor.fit.filipon1.touchmybaby.manager.SharedPreferencesManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The menu's start-up dialog queue, MainActivity's billing error dialogs and the ads, on the
 * billing and ads stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingDialogsAdsTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each media source reports 600000 ms, longer than the 302 s the longest test runs, so no
        // sound completes during a test.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @Test
    public void freshInstallShowsTooltipThenPremiumAndTickDisablesTooltip() {
        FragmentManager fm = menuDialogs(launch());
        closeTooltip(true);
        DialogFragment premium = (DialogFragment) fm.findFragmentByTag("PremiumDialog");
        assertNotNull(premium);
        // Get started starts the purchase; the stand-in's user cancels it: no error dialog.
        ((AlertDialog) premium.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        // Tooltip plus premium offer; a purchase error dialog would make three.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(SharedPreferencesManager.getTutorialPopupDisabled());
    }

    @Test
    public void laterLaunchMeetingRateRuleShowsRateDialogAfterThem() {
        SharedPreferencesManager.setTutorialPopupCounter(4);
        SharedPreferencesManager.setAdsPopupCounter(3);
        // commit writes synchronously, so the rate prompt sees these values when the activity
        // starts.
        mApp.getSharedPreferences("APP_RATER", 0).edit().putInt("LAUNCHES", 1).putLong("LAST_PROMPT", 1).commit();
        FragmentManager fm = menuDialogs(launch());
        closeTooltip(false);
        // While the premium offer is up, the rate dialog has not been added.
        assertEquals(null, fm.findFragmentByTag("RateItDialogFragment"));
        ((DialogFragment) fm.findFragmentByTag("PremiumDialog")).getDialog().cancel();
        idle(1);
        // Cancelling the premium offer lets the queue show the rate dialog.
        DialogFragment rate = (DialogFragment) fm.findFragmentByTag("RateItDialogFragment");
        assertNotNull(rate);
        // Closing the tooltip unticked leaves the tutorial popup enabled.
        assertFalse(SharedPreferencesManager.getTutorialPopupDisabled());
        // No store app handles the link: rating still turns the prompt off.
        shadowOf(mApp).checkActivities(true);
        ((android.app.AlertDialog) rate.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        assertTrue(mApp.getSharedPreferences("APP_RATER", 0).getBoolean("DISABLED", false));
    }

    @Test
    public void buyingOwnedPremiumShowsOnePurchaseErrorDialog() {
        BillingClient.recordPurchaseForTest(mApp, InAppBillingViewModel.PREMIUM_SKU);
        SharedPreferencesManager.setTutorialPopupDisabled(true);
        MainActivity activity = launch();
        // Tutorial off and premium owned: launch shows no dialog.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        InAppBillingViewModel billing = new ViewModelProvider(activity,
                new ViewModelProvider.AndroidViewModelFactory(mApp)).get(InAppBillingViewModel.class);
        billing.buyPremium(activity);
        // Two attempts in a row must give only one error dialog.
        billing.buyPremium(activity);
        idle(1);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(mApp.getString(R.string.global_error_uh_oh),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(mApp.getString(R.string.billing_error_purchase),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After dismissal, a new attempt shows a new dialog: two shown in all.
        billing.buyPremium(activity);
        idle(1);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void notPremiumShowsBannerAfter7sAndInterstitialEvery150s() {
        View wrapper = launch().findViewById(R.id.ad_view_wrapper);
        // launch already idled 1 s, so this checks 6 s after start and the next check 8 s,
        // bracketing the 7 s banner delay.
        idle(5);
        assertNotEquals(View.VISIBLE, wrapper.getVisibility());
        idle(2);
        assertEquals(View.VISIBLE, wrapper.getVisibility());
        // 1 + 5 + 2 + 143 = 151 s: one interstitial log under "Ads" just past 150 s; 150 s later,
        // at 301 s, a second one.
        idle(143);
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        idle(150);
        assertEquals(2, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void premiumShowsNoAds() {
        BillingClient.recordPurchaseForTest(mApp, InAppBillingViewModel.PREMIUM_SKU);
        View wrapper = launch().findViewById(R.id.ad_view_wrapper);
        // 302 s after start, past two interstitial intervals, with no banner and no "Ads" log.
        idle(301);
        assertNotEquals(View.VISIBLE, wrapper.getVisibility());
        assertEquals(0, ShadowLog.getLogsForTag("Ads").size());
    }

    private MainActivity launch() {
        // One second of looper time lets the start-up posts run before the checks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        return activity;
    }

    private static FragmentManager menuDialogs(MainActivity activity) {
        return activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_view).getChildFragmentManager();
    }

    /**
     * Closes the showing tooltip with its button, the checkbox ticked or not.
     */
    private static void closeTooltip(boolean tick) {
        Dialog tooltip = ShadowDialog.getLatestDialog();
        assertTrue(tooltip.isShowing());
        // The decor view roots the whole dialog window, so the search covers its custom layout.
        View root = tooltip.getWindow().getDecorView();
        ((CheckBox) find(root, CheckBox.class)).setChecked(tick);
        find(root, Button.class).performClick();
        idle(1);
    }

    private static View find(View view, Class<?> type) {
        // Exact class match, not instanceof, so a CheckBox is not taken for a Button; it returns
        // the first match depth first, or null.
        if (view.getClass() == type) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle(long seconds) {
        // Moves the main looper's clock and runs each task that falls due, delayed ones included.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
