/*
 * Main screen activity that ties the UI to billing events. It obtains the activity-scoped
 * InAppBillingViewModel through an AndroidViewModelFactory and counts a launch toward the rate-it
 * prompt. It then observes two streams: each service connection triggers a premium check, and each
 * billing error code is sorted into one of three title/message pairs shown in an alert dialog. A
 * flag keeps at most one such dialog on screen.
 */
package cz.alvidor.fit.filipon1.touchmybaby;

import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;

import cz.alvidor.fit.filipon1.touchmybaby.manager.InAppBillingViewModel;
import cz.alvidor.fit.filipon1.touchmybaby.menu.RateItDialogFragment;
import cz.alvidor.fit.filipon1.touchmybaby.util.EventObserver;

public class MainActivity extends AppCompatActivity {

    private InAppBillingViewModel mBillingViewModel;
    /**
     * True from the moment an error dialog is shown until its dismiss listener runs.
     */
    private boolean errorDialogShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Scoped to this activity, so an activity recreated after a configuration change gets the
        // same view model instance.
        mBillingViewModel = new ViewModelProvider(
                this,
                new ViewModelProvider.AndroidViewModelFactory(getApplication())
        ).get(InAppBillingViewModel.class);

        RateItDialogFragment.incrementCounter(this);

        setupObservers();
    }

    /**
     * Sets up {@link InAppBillingViewModel} observers.
     */
    private void setupObservers() {
        // Observed with the activity as lifecycle owner; the emitted value is ignored and every
        // connection leads to a premium check.
        mBillingViewModel.onServiceConnected.observe(this, (v) -> {
            mBillingViewModel.checkPremium();
        });

        mBillingViewModel.onError.observe(
                this,
                new EventObserver<>(errorCode -> {
                    int errorTitleId;
                    int errorDescId;

                    // Codes fall into connection, fatal setup, and purchase groups. Any other
                    // code, such as OK or USER_CANCELED, reaches the default branch and shows
                    // nothing.
                    switch (errorCode) {
                        case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                        case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                        case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                            errorTitleId = R.string.global_error_oops;
                            errorDescId = R.string.billing_error_connection;
                            break;
                        case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                        case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                        case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                            errorTitleId = R.string.global_error_oh_no;
                            errorDescId = R.string.billing_error_fatal;
                            break;
                        case BillingClient.BillingResponseCode.ERROR:
                        case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                        case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                            errorTitleId = R.string.global_error_uh_oh;
                            errorDescId = R.string.billing_error_purchase;
                            break;
                        default:
                            // Do nothing
                            return;
                    }

                    showErrorDialog(errorTitleId, errorDescId);
                })
        );
    }

    /**
     * Shows generic error alert dialog seeking {@param titleId} and {@param messageId}
     * for title and message.
     */
    private void showErrorDialog(@StringRes int titleId, @StringRes int messageId) {
        // An error arriving while a dialog is already up is dropped, not queued.
        if (!errorDialogShown) {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle(titleId)
                    .setMessage(messageId)
                    .setPositiveButton(R.string.global_okay, (dia, id) -> dia.dismiss())
                    .setOnDismissListener((dia) -> {
                        errorDialogShown = false;
                    })
                    .show();
            errorDialogShown = true;
        }
    }
}
