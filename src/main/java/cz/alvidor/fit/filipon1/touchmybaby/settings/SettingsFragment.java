/*
 * Shows the settings screen: a list of languages marked as owned from billing purchases, with
 * actions to buy premium or a language, save the selection and go back. The billing ViewModel is
 * scoped to the activity, so this fragment shares it with others in that activity. Once billing
 * reports a connection, and after each purchase update, the language list is rebuilt; saving
 * writes the current adapter's selection to LanguagesManager.
 */
package cz.alvidor.fit.filipon1.touchmybaby.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cz.alvidor.fit.filipon1.touchmybaby.databinding.FragmentSettingsBinding;
import cz.alvidor.fit.filipon1.touchmybaby.entity.Language;
import cz.alvidor.fit.filipon1.touchmybaby.manager.InAppBillingViewModel;
import cz.alvidor.fit.filipon1.touchmybaby.manager.LanguagesManager;
import cz.alvidor.fit.filipon1.touchmybaby.util.EventObserver;

import java.util.List;

public class SettingsFragment extends Fragment implements SettingsView {

    private FragmentSettingsBinding mBinding;
    private LanguagesManager mLanguagesManager;
    private LanguagesArrayAdapter mAdapter;

    private InAppBillingViewModel mBillingViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBillingViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication()))
                .get(InAppBillingViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentSettingsBinding.inflate(inflater);
        // The binding gets this fragment as its SettingsView for the actions and the ViewModel for
        // its bound values.
        mBinding.setView(this);
        mBinding.setViewModel(mBillingViewModel);
        mBinding.setLifecycleOwner(this);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before setupObservers, since an observer may fire as soon as the view starts if its
        // LiveData already holds a value.
        mLanguagesManager = LanguagesManager.getInstance();
        setupObservers();
    }

    @Override
    public void onSaveClicked() {
        // Saves what the current adapter holds, then leaves the screen. Before billing connects
        // there is no list, and the saved choice stays.
        if (mAdapter != null) mLanguagesManager.setSelectedLanguages(mAdapter.getSelectedLanguages());
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onBackClicked() {
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onBuyPremium() {
        // A null value counts as not premium; the purchase flow starts only when premium is not
        // already owned.
        Boolean isPremium = mBillingViewModel.onPremiumBought.getValue();
        if (isPremium == null || !isPremium)
            mBillingViewModel.buyPremium(requireActivity());
    }

    private void buyLanguage(Language language) {
        mBillingViewModel.buyLanguage(requireActivity(), language);
    }

    private void setupObservers() {
        // Observers follow the view lifecycle, so they stop with the view and are added again when
        // the view is recreated.
        mBillingViewModel.onServiceConnected.observe(getViewLifecycleOwner(), isConnected -> {
            if (isConnected) {
                refreshOwnedLanguages();
            }
        });

        mBillingViewModel.onPurchaseUpdate.observe(getViewLifecycleOwner(), new EventObserver<>(purchases -> {
            refreshOwnedLanguages();
        }));
    }

    private void refreshOwnedLanguages() {
        List<Language> languages = mLanguagesManager.getAllLanguagesSortedByName();
        List<String> ownedLanguages = mBillingViewModel.getOwnedLanguages();
        // Only sets owned to true for ISO codes found in the owned list; nothing here clears it.
        for (Language language : languages) {
            for (String ownedLanguage : ownedLanguages) {
                if (language.getIso().equals(ownedLanguage)) {
                    language.setOwned(true);
                    break;
                }
            }
        }
        // A new adapter is built on each refresh and given the manager's saved selection, not the
        // previous adapter's choices.
        mAdapter = new LanguagesArrayAdapter(requireContext(),
                languages,
                mLanguagesManager.getSelectedLanguages());
        mBinding.lvLanguages.setAdapter(mAdapter);
        mAdapter.setOnBuyClickedListener(this::buyLanguage);
    }

}
