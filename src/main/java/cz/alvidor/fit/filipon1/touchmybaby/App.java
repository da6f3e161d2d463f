/*
 * Application subclass that runs once per process start. It stores itself in a static field so
 * other code can reach a Context through getContext. It then initializes the preferences manager
 * before bumping the two dialog counters. Finally it applies child-directed, G-rated request
 * settings to the ads SDK before initializing it.
 */
package cz.alvidor.fit.filipon1.touchmybaby;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import cz.alvidor.fit.filipon1.touchmybaby.manager.SharedPreferencesManager;
import cz.alvidor.fit.filipon1.touchmybaby.menu.PremiumDialog;
import cz.alvidor.fit.filipon1.touchmybaby.menu.TutorialDialog;

public class App extends Application {

    /**
     * Assigned only in onCreate, so getContext returns null if called before the Application has
     * been created.
     */
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        SharedPreferencesManager.init(this);
        // Called once per Application creation, so both dialog counters advance once per process
        // start.
        PremiumDialog.incrementCounter();
        TutorialDialog.incrementCounter();
        setupMobileAds();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Sets global configuration for all in-app ads.
     */
    private void setupMobileAds() {
        // Set global AdMob configuration
        MobileAds.setRequestConfiguration(
                MobileAds.getRequestConfiguration().toBuilder()
                        .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                        .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                        .build()
        );

        // Once the initialization has completed, you may start loading ads.
        MobileAds.initialize(this);
    }
}
