/*
 * Wraps a Google Play BillingClient for the view model's lifetime and exposes its results as
 * LiveData. The constructor builds the client and starts the connection, and onServiceConnected
 * reports whether setup succeeded. After a disconnect the client is dropped, so every later call
 * reports error -1. Already-bought items are read through checkPremium and getOwnedLanguages.
 * buyPremium and buyLanguage open the purchase dialog, whose outcome comes back through
 * onPurchasesUpdated. Completed purchases go to onPremiumBought for the premium product and to
 * onPurchaseUpdate for any other product, and failures arrive as response codes on onError.
 */
package cz.alvidor.fit.filipon1.touchmybaby.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import cz.alvidor.fit.filipon1.touchmybaby.entity.Language;
import cz.alvidor.fit.filipon1.touchmybaby.util.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InAppBillingViewModel extends AndroidViewModel implements PurchasesUpdatedListener {

    public static final String TAG = "COGNITO";

    /**
     * Product id of the premium unlock. Purchases are matched against it ignoring case, and any
     * other purchased SKU is handled as a language.
     */
    public static final String PREMIUM_SKU = "premium";

    /**
     * Observers read the public LiveData fields, and only this class writes through the private
     * mutable ones.
     */
    private final MutableLiveData<Boolean> _onServiceConnected = new MutableLiveData<>();
    public LiveData<Boolean> onServiceConnected = _onServiceConnected;

    private final MutableLiveData<Boolean> _onPremiumBought = new MutableLiveData<>();
    public LiveData<Boolean> onPremiumBought = _onPremiumBought;

    private final MutableLiveData<Event<Purchase>> _onPurchaseUpdate = new MutableLiveData<>();
    public LiveData<Event<Purchase>> onPurchaseUpdate = _onPurchaseUpdate;

    /**
     * Carries Billing response codes, or -1 when no client is available.
     */
    private final MutableLiveData<Event<Integer>> _onError = new MutableLiveData<>();
    public LiveData<Event<Integer>> onError = _onError;

    private BillingClient mBillingClient;

    public InAppBillingViewModel(@NonNull Application application) {
        super(application);
        initialize(application);
    }

    /**
     * Returns early when a client already exists, so each client has its connection started at
     * most once.
     */
    private void initialize(Context context) {
        if (mBillingClient != null) {
            return;
        }
        // With pending purchases enabled, Play can report purchases that complete later. Until
        // they complete, their state is not PURCHASED, so the handlers below skip them.
        mBillingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                Log.d(TAG, "Service connected " + billingResult.getResponseCode());

                // postValue may be called from any thread and delivers the value on the main
                // thread later.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    _onServiceConnected.postValue(true);
                } else {
                    _onError.postValue(new Event<>(billingResult.getResponseCode()));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "Service disconnected");

                _onServiceConnected.postValue(false);
                // With the client nulled, every public method takes its -1 error branch, because
                // nothing here reconnects.
                mBillingClient = null;
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        // Any response other than OK with a list, a user cancellation for example, goes to the
        // error branch with its code.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // Play expects each purchase to be acknowledged. The routing below runs
                    // without waiting for that request to finish.
                    if (!purchase.isAcknowledged()) {
                        acknowledgePurchase(purchase);
                    }

                    if (purchase.getSku().equalsIgnoreCase(PREMIUM_SKU)) {
                        // setValue runs once per matching purchase, so an update holding several
                        // purchased languages sends one Event per language to onPurchaseUpdate.
                        _onPremiumBought.setValue(true);
                    } else {
                        // Language purchased
                        _onPurchaseUpdate.setValue(new Event<>(purchase));
                    }
                }
            }
        } else {
            _onError.setValue(new Event<>(billingResult.getResponseCode()));
        }
    }

    private void acknowledgePurchase(Purchase purchase) {
        if (mBillingClient == null) {
            _onError.setValue(new Event<>(-1));
            return;
        }

        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        // Only failures are reported. A successful acknowledgement produces no signal.
        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                _onError.postValue(new Event<>(billingResult.getResponseCode()));
            }
        });
    }

    /**
     * Reads the client's INAPP purchases synchronously and returns the SKUs in PURCHASED state,
     * the premium SKU included when it was bought. An empty list comes back both when nothing is
     * owned and on failure, and on failure onError also fires.
     */
    public List<String> getOwnedLanguages() {
        if (mBillingClient == null) {
            _onError.setValue(new Event<>(-1));
            return Collections.emptyList();
        }

        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<String> skus = new ArrayList<>();
            List<Purchase> purchases = purchasesResult.getPurchasesList();

            Log.d(TAG, "Purchased languages: " + purchases);

            // getPurchasesList may be null even with an OK code, and then the result is an empty
            // list.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        skus.add(purchase.getSku());
                    }
                }
            }
            return skus;
        } else {
            _onError.setValue(new Event<>(purchasesResult.getResponseCode()));
            return Collections.emptyList();
        }
    }

    /**
     * The language's code doubles as its Play product id, so a Language with code "fra" is bought
     * as SKU "fra". The purchase outcome arrives later in onPurchasesUpdated, not here.
     */
    public void buyLanguage(Activity activity, Language language) {
        if (mBillingClient == null) {
            _onError.setValue(new Event<>(-1));
            return;
        }

        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(Collections.singletonList(language.getIso()))
                .build();

        mBillingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // One requested SKU should yield exactly one detail. Zero results, or more than
                // one, is reported as ITEM_UNAVAILABLE.
                if (skuDetailsList != null && skuDetailsList.size() == 1) {
                    SkuDetails skuDetails = skuDetailsList.get(0);

                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();

                    // An OK result only means the purchase dialog opened.
                    BillingResult result = mBillingClient.launchBillingFlow(activity, flowParams);
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        _onError.postValue(new Event<>(result.getResponseCode()));
                    }
                } else {
                    _onError.postValue(new Event<>(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE));
                }
            } else {
                _onError.postValue(new Event<>(billingResult.getResponseCode()));
            }
        });

    }

    /**
     * Always sets onPremiumBought, using false on any failure, so an observer waiting for the
     * answer always receives one.
     */
    public void checkPremium() {
        if (mBillingClient == null) {
            _onError.setValue(new Event<>(-1));
            _onPremiumBought.setValue(false);
            return;
        }

        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);

        if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<Purchase> purchases = purchasesResult.getPurchasesList();

            boolean premiumOwned = false;

            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    // Stops at the first purchased premium SKU. A premium purchase that is still
                    // pending leaves premiumOwned false.
                    if (purchase.getSku().equalsIgnoreCase(PREMIUM_SKU) &&
                            purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        premiumOwned = true;
                        break;
                    }
                }
            }
            _onPremiumBought.setValue(premiumOwned);
        } else {
            _onError.setValue(new Event<>(purchasesResult.getResponseCode()));
            _onPremiumBought.setValue(false);
        }
    }

    /**
     * Follows the same flow as buyLanguage, but with the fixed premium product id.
     */
    public void buyPremium(Activity activity) {
        if (mBillingClient == null) {
            _onError.setValue(new Event<>(-1));
            return;
        }

        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(Collections.singletonList(PREMIUM_SKU))
                .build();

        mBillingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (skuDetailsList != null && skuDetailsList.size() == 1) {
                    SkuDetails skuDetails = skuDetailsList.get(0);

                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();

                    BillingResult result = mBillingClient.launchBillingFlow(activity, flowParams);
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        _onError.postValue(new Event<>(result.getResponseCode()));
                    }
                } else {
                    _onError.postValue(new Event<>(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE));
                }
            } else {
                _onError.postValue(new Event<>(billingResult.getResponseCode()));
            }
        });

    }

    @Override
    protected void onCleared() {
        // Ends the Play connection when the view model is discarded. This is skipped when a
        // disconnect has already nulled the client.
        if (mBillingClient != null) {
            mBillingClient.endConnection();
        }
        super.onCleared();
    }
}
