// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served here): loadAd loads at once
// without network; show() logs "Interstitial shown" under the tag "Ads" and reports the ad closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loaded at once; onAdLoaded follows on the main looper, so a listener set just after hears it.
     */
    public void loadAd(AdRequest adRequest) {
        mLoaded = true;
        mHandler.post(() -> {
            if (mAdListener != null) mAdListener.onAdLoaded();
        });
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * Shows the ad, which the user closes straight away; onAdClosed follows on the main looper.
     */
    public void show() {
        mLoaded = false;
        Log.i("Ads", "Interstitial shown");
        mHandler.post(() -> {
            if (mAdListener != null) mAdListener.onAdClosed();
        });
    }
}
