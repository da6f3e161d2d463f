// Stand-in for Google Mobile Ads' banner AdView (the SDK is not served here): a plain view showing
// the word "Ad"; loading needs no network and always succeeds.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdListener mAdListener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
    }

    /**
     * Reports the banner loaded on the next pass, so a listener set just after still hears it.
     */
    public void loadAd(AdRequest adRequest) {
        post(() -> {
            if (mAdListener != null) mAdListener.onAdLoaded();
        });
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }
}
