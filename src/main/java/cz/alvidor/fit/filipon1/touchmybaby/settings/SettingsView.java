/*
 * Settings screen actions, implemented by SettingsFragment and handed to its binding.
 */
package cz.alvidor.fit.filipon1.touchmybaby.settings;

public interface SettingsView {
    void onBuyPremium();
    void onSaveClicked();
    void onBackClicked();
}
