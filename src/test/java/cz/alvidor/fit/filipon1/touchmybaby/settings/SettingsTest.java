/*
 * Opens the settings screen from MainActivity's menu with the answer 23, then reads the rows the
 * list adapter builds for each Language. BillingClient.recordPurchaseForTest marks a language as
 * bought before the screen reads ownership; languages not bought show a buy button and refuse
 * ticks. Saving stores the ticked languages and returns to MenuFragment, while leaving by back, or
 * saving before billing answers, stores nothing. LanguagesManager is a singleton kept between
 * tests, so tearDown clears the owned flag that purchases set on deu.
 */
package cz.alvidor.fit.filipon1.touchmybaby.settings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;

import cz.alvidor.fit.filipon1.touchmybaby.MainActivity;
import cz.alvidor.fit.filipon1.touchmybaby.R;
import cz.alvidor.fit.filipon1.touchmybaby.entity.Language;
import cz.alvidor.fit.filipon1.touchmybaby.manager.LanguagesManager;
import cz.alvidor.fit.filipon1.touchmybaby.manager.SharedPreferencesManager;
import cz.alvidor.fit.filipon1.touchmybaby.menu.MenuFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The settings screen as the menu opens it, on the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity mActivity;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // No start-up dialogs over the menu.
        SharedPreferencesManager.setTutorialPopupDisabled(true);
        // Written before buildActivity so that setup already reads them.
        SharedPreferencesManager.setAdsPopupCounter(1);
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // The catalogue is a singleton that keeps owned flags.
        LanguagesManager.getInstance().getLanguageByCode("deu").setOwned(false);
    }

    @Test
    public void tickUntickAndSaveStoresTheChoiceAndReturnsToMenu() {
        // Recorded before the settings open, so deu is owned when the list is built.
        BillingClient.recordPurchaseForTest(mActivity, "deu");
        ListView list = openSettings();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            names.add(mActivity.getString(item(list, i).getNameResId()));
        List<String> sorted = new ArrayList<>(names);
        // sort(null) uses String's natural order, and the list must already show its names in that
        // order.
        sorted.sort(null);
        assertEquals(sorted, names);
        assertTrue(checkBox(list, "usa").isChecked());

        // Unticks the default usa and ticks deu, so the stored choice is exactly deu.
        checkBox(list, "usa").performClick();
        checkBox(list, "deu").performClick();
        mActivity.findViewById(R.id.btn_save).performClick();
        shadowOf(getMainLooper()).idle();

        // getSelectedLanguages reads back what save stored.
        List<Language> stored = LanguagesManager.getInstance().getSelectedLanguages();
        assertEquals(1, stored.size());
        assertEquals("deu", stored.get(0).getIso());
        assertTrue(mActivity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_view) instanceof MenuFragment);
    }

    @Test
    public void unownedRefusesTickAndBuysUntilRecordedPurchase() {
        ListView list = openSettings();
        // gbr has no recorded purchase here, so the click leaves it unticked.
        CheckBox british = checkBox(list, "gbr");
        british.performClick();
        assertFalse(british.isChecked());
        View german = row(list, "deu");
        assertEquals(View.VISIBLE, german.findViewById(R.id.btn_buy).getVisibility());
        // Collects the languages the adapter passes to its buy listener.
        List<Language> bought = new ArrayList<>();
        ((LanguagesArrayAdapter) list.getAdapter()).setOnBuyClickedListener(bought::add);
        german.findViewById(R.id.btn_buy).performClick();
        assertEquals("deu", bought.get(0).getIso());

        // Back leaves without storing.
        mActivity.findViewById(R.id.btn_back).performClick();
        shadowOf(getMainLooper()).idle();
        // Nothing was stored, so the stored language list is still null.
        assertNull(SharedPreferencesManager.getLanguageList());

        BillingClient.recordPurchaseForTest(mActivity, "deu");
        // Reopened after the purchase, the list is built anew: deu has no buy button and takes a
        // tick.
        list = openSettings();
        assertEquals(View.GONE, row(list, "deu").findViewById(R.id.btn_buy).getVisibility());
        checkBox(list, "deu").performClick();
        assertTrue(checkBox(list, "deu").isChecked());
    }

    @Test
    public void saveBeforeBillingConnectsKeepsTheStoredChoice() {
        // A new host, whose billing connection has not answered yet.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Puts SettingsFragment in a bare FragmentActivity and commits it at once, without the
        // menu or its question.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SettingsFragment()).commitNow();
        // The first frame binds the buttons; billing's answer comes after it.
        View save = host.findViewById(R.id.btn_save);
        while (!save.hasOnClickListeners()) shadowOf(getMainLooper()).runOneTask();
        // Saves right after the first frame, before billing's answer has run.
        save.performClick();
        assertNull(SharedPreferencesManager.getLanguageList());
    }

    /**
     * The settings tile, then the answer 23.
     */
    private ListView openSettings() {
        mActivity.findViewById(R.id.iv_settings).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) question.findViewById(R.id.et_answer)).setText("23");
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the fragment transaction run so that lv_languages exists.
        shadowOf(getMainLooper()).idle();
        return mActivity.findViewById(R.id.lv_languages);
    }

    private static Language item(ListView list, int position) {
        return (Language) list.getAdapter().getItem(position);
    }

    /**
     * A row as the adapter builds it for the language with the given code.
     */
    private static View row(ListView list, String iso) {
        // Finds the first position whose language has this code; the code must be in the list.
        int position = 0;
        while (!item(list, position).getIso().equals(iso)) position++;
        // A null convertView makes a new row on each call, so a check made after clicking an
        // earlier row shows the adapter's stored state, not that earlier view's own state.
        return list.getAdapter().getView(position, null, list);
    }

    private static CheckBox checkBox(ListView list, String iso) {
        return row(list, iso).findViewById(R.id.cb_selected);
    }
}
