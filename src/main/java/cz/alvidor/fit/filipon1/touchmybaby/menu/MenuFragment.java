/*
 * Hosts the main menu: it starts the flash-card and game activities, guards settings behind a
 * numeric answer, loops menu music, and runs a banner plus a timed interstitial for users without
 * premium. After the first layout it observes the activity-scoped billing state, which sets ad
 * visibility and, once per MenuViewModel lifetime, builds the startup-dialog queue. The view model
 * then emits one dialog type at a time, and each dialog asks for the next when it closes.
 * adsHandler is created in setupAds, and every timer call uses it.
 */
package cz.alvidor.fit.filipon1.touchmybaby.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import cz.alvidor.fit.filipon1.touchmybaby.R;
import cz.alvidor.fit.filipon1.touchmybaby.databinding.FragmentMenuBinding;
import cz.alvidor.fit.filipon1.touchmybaby.entity.Language;
import cz.alvidor.fit.filipon1.touchmybaby.gdx_game_launcher.BubblesGameLauncher;
import cz.alvidor.fit.filipon1.touchmybaby.gdx_game_launcher.ColorsGameLauncher;
import cz.alvidor.fit.filipon1.touchmybaby.manager.ExternalResourcesManager;
import cz.alvidor.fit.filipon1.touchmybaby.manager.InAppBillingViewModel;
import cz.alvidor.fit.filipon1.touchmybaby.manager.LanguagesManager;
import cz.alvidor.fit.filipon1.touchmybaby.settings.SettingsFragment;
import cz.alvidor.fit.filipon1.touchmybaby.util.EventObserver;

import example.com.flashcards.activity.FlashCardsActivity;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends Fragment implements MenuView {

    /**
     * Request code for every activity started from the menu; onActivityResult only forwards
     * results to the superclass.
     */
    public static final int RC_GAME = 121;

    private FragmentMenuBinding mBinding;
    private MenuViewModel mMenuViewModel;
    private InAppBillingViewModel mBillingViewModel;
    private MediaPlayer mMediaPlayer;

    private InterstitialAd mInterstitialAd;
    private Handler adsHandler;
    /**
     * getActivity() is null once the fragment is detached, and nothing is shown then. If the
     * interstitial has not loaded, nothing is shown and no new timer is posted here; the next one
     * starts from onResume, showAds or the ad's close callback.
     */
    private final Runnable adsRunnable = () -> {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            });
        }
    };

    public MenuFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelProvider.AndroidViewModelFactory factory =
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication());
        // Scoped to the activity, so PremiumDialog gets this same InAppBillingViewModel instance.
        mBillingViewModel = new ViewModelProvider(requireActivity(), factory).get(InAppBillingViewModel.class);
        // Scoped to this fragment; dialogs reach the same instance through
        // requireParentFragment(), so they must be shown with the child fragment manager.
        mMenuViewModel = new ViewModelProvider(this).get(MenuViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentMenuBinding.inflate(inflater);
        // Gives the layout's binding variable this fragment, so layout expressions can call its
        // MenuView methods.
        mBinding.setView(this);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAds();
        // Observers wait for the first layout because TutorialDialog reads the settings icon's
        // window position and size, which are zero before layout; the listener removes itself so
        // observers register once per view.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setupObservers();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null means billing has not reported yet and is treated as not premium, so the
        // interstitial timer starts.
        Boolean hasBooklet = mBillingViewModel.onPremiumBought.getValue();
        if (hasBooklet == null || !hasBooklet) startAdsTimer();
        // A new player is created on each resume because onPause releases the previous one.
        mMediaPlayer = MediaPlayer.create(requireContext(), R.raw.menu_sound);
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending interstitial so it cannot fire while the menu is paused.
        if (adsHandler != null) {
            adsHandler.removeCallbacks(adsRunnable);
        }
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    private void setupAds() {
        // Uses the calling thread's looper; lifecycle callbacks run on the main thread, so timer
        // callbacks do too.
        adsHandler = new Handler(Looper.myLooper());
        mBinding.adView.loadAd(new AdRequest.Builder().build());
        mBinding.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mBinding.adView.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClosed() {
                mBinding.adView.loadAd(new AdRequest.Builder().build());
                super.onAdClosed();
            }
        });

        mInterstitialAd = new InterstitialAd(requireContext());
        mInterstitialAd.setAdUnitId(getString(R.string.menu_interstitial_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClosed() {
                // Loads the next interstitial and restarts the countdown, so the next one comes
                // 150 seconds after this one closes.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                startAdsTimer();
            }
        });
    }

    private void setupObservers() {
        mBillingViewModel.onPremiumBought.observe(getViewLifecycleOwner(), premiumBought -> {
            // Not premium shows the banner and restarts the timer; premium cancels any pending
            // interstitial and hides the banner area.
            if (!premiumBought) {
                showAds();
            } else {
                adsHandler.removeCallbacks(adsRunnable);
                mBinding.adViewWrapper.setVisibility(View.GONE);
            }
            // Runs before the flag is set, so the queue is built only on the first emission in
            // this view model's lifetime; later emissions, such as after a purchase or on return
            // from settings, skip it.
            checkDialogsConditions();
            mMenuViewModel.setScreenAlreadyShown(true);
        });

        mMenuViewModel.onPendingDialogEvent.observe(getViewLifecycleOwner(),
                new EventObserver<>(dialogTypeEnum -> {
                    // Each dialog waits 500 ms. If state was saved meanwhile it is skipped,
                    // because DialogFragment.show commits a transaction that throws after
                    // onSaveInstanceState; the skipped dialog then requests no next one.
                    new Handler().postDelayed(() -> {
                        if (isStateSaved()) {
                            return;
                        }

                        switch (dialogTypeEnum) {
                            case TOOLTIP:
                                TutorialDialog.show(requireContext(), requireActivity(), mBinding.ivSettings, mMenuViewModel);
                                break;
                            case PREMIUM:
                                PremiumDialog.show(getChildFragmentManager());
                                break;
                            case RATE_APP:
                                RateItDialogFragment.show(requireContext(), getChildFragmentManager());
                                break;
                        }
                    }, 500);
                }));
    }

    private void showAds() {
        new Handler(Looper.myLooper()).postDelayed(
                () -> mBinding.adViewWrapper.setVisibility(View.VISIBLE),
                mMenuViewModel.getScreenAlreadyShown() ? 0 : 7000
        );
        startAdsTimer();
    }

    private void startAdsTimer() {
        // Removing first keeps at most one pending interstitial, so repeated calls reset the
        // 150-second countdown instead of stacking.
        adsHandler.removeCallbacks(adsRunnable);
        adsHandler.postDelayed(adsRunnable, 150000);
    }

    private void checkDialogsConditions() {
        // Entries are added as RATE_APP, PREMIUM, TOOLTIP, and the view model takes from the end,
        // so with all three met the tooltip shows first, then premium, then the rating prompt.
        if (!mMenuViewModel.getScreenAlreadyShown()) {
            List<DialogTypeEnum> pendingDialogs = new ArrayList<>();

            if (RateItDialogFragment.areConditionsMet(requireContext())) {
                pendingDialogs.add(DialogTypeEnum.RATE_APP);
            }
            if (PremiumDialog.areConditionsMet(mBillingViewModel)) {
                pendingDialogs.add(DialogTypeEnum.PREMIUM);
            }
            if (TutorialDialog.areConditionsMet()) {
                pendingDialogs.add(DialogTypeEnum.TOOLTIP);
            }

            mMenuViewModel.initializePendingDialogs(pendingDialogs);
        }
    }

    @Override
    public void onFlashCardCategoryClicked(String category) {
        Intent intent = new Intent(getActivity(), FlashCardsActivity.class);
        intent.putExtra("extraCategory", category);
        intent.putExtra("extraPathToLangFolder",
                ExternalResourcesManager.getUnzippedFile().getAbsolutePath());
        ArrayList<String> arrayList = new ArrayList<>();
        List<Language> selectedLanguages = LanguagesManager.getInstance().getSelectedLanguages();
        for (Language language : selectedLanguages) {
            arrayList.add(language.getIso());
        }
        intent.putExtra("extraLanguageList", arrayList);
        intent.putExtra("extraHasPremium", mBillingViewModel.onPremiumBought.getValue());
        startActivityForResult(intent, RC_GAME);
    }

    @Override
    public void onNumbersClicked() {
        startActivityForResult(new Intent(getActivity(), BubblesGameLauncher.class), RC_GAME);
    }

    @Override
    public void onColorsClicked() {
        startActivityForResult(new Intent(getActivity(), ColorsGameLauncher.class), RC_GAME);
    }

    @Override
    public void onSettingsClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_security_question, null);
        builder.setView(view);
        EditText etAnswer = view.findViewById(R.id.et_answer);
        // No listener here; it is replaced after show(), because a builder listener would close
        // the dialog even on a wrong answer.
        builder.setPositiveButton(R.string.dialog_confirm, null);

        AlertDialog dialog = builder.create();
        dialog.show();

        // getButton returns the button only after show() has built the dialog.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(v -> {
            try {
                // Only the integer 23 opens settings; empty or non-numeric input throws
                // NumberFormatException and gets the same error, keeping the dialog open.
                int answer = Integer.parseInt(etAnswer.getText().toString());
                if (answer == 23) {
                    openSettings();
                    dialog.dismiss();
                } else {
                    etAnswer.setError(getString(R.string.error_wrong_answer));
                }
            } catch (NumberFormatException e) {
                etAnswer.setError(getString(R.string.error_wrong_answer));
            }
        });
    }

    private void openSettings() {
        // Back returns to the menu; this fragment instance and its view model survive on the back
        // stack, so the screen-shown flag stays true.
        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container_view, SettingsFragment.class, null)
                .addToBackStack(SettingsFragment.class.getSimpleName())
                .commit();
    }
}
