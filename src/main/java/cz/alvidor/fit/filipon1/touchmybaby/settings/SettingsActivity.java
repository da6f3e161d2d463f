/*
 * Shows the languages the user can pick and buy, with each one marked as owned or not through
 * in-app billing. On create it binds the views, takes the language manager singleton and a billing
 * view model, and waits for the view model to report a connection. Only then does it build the
 * list, marking languages as owned by matching their ISO codes against the billing's owned codes.
 * Buy taps on a row go through the adapter to the view model, and a successful purchase result
 * rebuilds the list. Save writes the adapter's checked languages back to the manager.
 */
package cz.alvidor.fit.filipon1.touchmybaby.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cz.alvidor.fit.filipon1.touchmybaby.R;
import cz.alvidor.fit.filipon1.touchmybaby.entity.Language;
import cz.alvidor.fit.filipon1.touchmybaby.manager.InAppBillingViewModel;
import cz.alvidor.fit.filipon1.touchmybaby.manager.LanguagesManager;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_languages)
    ListView mLvLanguages;

    private LanguagesManager mLanguagesManager;
    private InAppBillingViewModel mInAppBillingManager;
    private LanguagesArrayAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        mLanguagesManager = LanguagesManager.getInstance();
        // The provider is scoped to this activity, so the same view model instance is returned
        // while the activity's store lives.
        mInAppBillingManager = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get(InAppBillingViewModel.class);
        // The observer only runs while this activity is active, and false values are ignored;
        // every true value rebuilds the list.
        mInAppBillingManager.onServiceConnected.observe(this, isConnected -> {
            if (isConnected)
                onServiceBound();
        });
    }

    @OnClick(R.id.btn_save)
    public void onSaveClicked() {
        // Persists the adapter's checked languages before closing; before billing is bound there
        // is no list, and the saved choice stays.
        if (mAdapter != null) mLanguagesManager.setSelectedLanguages(mAdapter.getSelectedLanguages());
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked(){
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model ends the billing connection itself in onCleared.
    }

    /**
     * The result arrives later through the view model; a refresh also waits for onActivityResult.
     */
    private void buyLanguage(Language language) {
        mInAppBillingManager.buyLanguage(this, language);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code of the purchase flow
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            refreshOwnedLanguages();
        }
    }

    private void refreshOwnedLanguages() {
        List<Language> langs = mLanguagesManager.getAllLanguagesSortedByName();
        ArrayList<String> ownedLanguages = new ArrayList<>(mInAppBillingManager.getOwnedLanguages());
        for (Language language : langs) {
            // Codes are compared exactly, so "cs" matches only "cs". Flags are only ever set to
            // true, so a language missing from the owned list keeps the flag it already had.
            for (String langCode : ownedLanguages) {
                if (language.getIso().equals(langCode)) {
                    language.setOwned(true);
                    break;
                }
            }
        }

        // A fresh adapter replaces the old one and starts from the manager's saved selection, so
        // checks made but not saved are lost on refresh.
        mAdapter = new LanguagesArrayAdapter(this, langs, mLanguagesManager.getSelectedLanguages());
        mLvLanguages.setAdapter(mAdapter);
        mAdapter.setOnBuyClickedListener(new LanguagesArrayAdapter.OnBuyClickedListener() {
            @Override
            public void onBuyClicked(Language language) {
                buyLanguage(language);
            }
        });
    }

    public void onServiceBound() {
        refreshOwnedLanguages();
    }
}
