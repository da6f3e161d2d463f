/*
 * Shows a three-column grid of cards for the category named in the launching intent, built by
 * CardResourcesManager from the language list and folder path extras. Tapping a card opens
 * FullScreenImageActivity with that card, and both the back arrow and the system back return
 * RESULT_OK. When the premium extra is false, an interstitial ad is loaded and a main-thread
 * handler tries to show it 150 seconds later. Closing the ad reloads it and restarts that timer,
 * and onDestroy drops any pending show.
 */
package example.com.flashcards.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import example.com.flashcards.CardResourceItem;
import example.com.flashcards.CardsRecyclerAdapter;
import example.com.flashcards.R;
import example.com.flashcards.manager.CardResourcesManager;

import java.util.ArrayList;

public class FlashCardsActivity extends AppCompatActivity implements CardsRecyclerAdapter.OnRecyclerClickListener {

    public static final String EXTRA_LANGUAGE_LIST = "extraLanguageList";
    public static final String EXTRA_PATH_TO_LANG_FOLDER = "extraPathToLangFolder";
    public static final String EXTRA_CATEGORY = "extraCategory";
    public static final String EXTRA_HAS_PREMIUM = "extraHasPremium";

    private CardsRecyclerAdapter mAdapter;
    private CardResourcesManager mCardResManager;

    private String mCategory;
    private RecyclerView mRvCards;
    private ImageView mIvBack;
    private InterstitialAd mInterstitialAd;
    private Handler adsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acitivty_flash_cards);

        mCategory = getIntent().getStringExtra(EXTRA_CATEGORY);
        ArrayList<String> langList = getIntent().getStringArrayListExtra(EXTRA_LANGUAGE_LIST);
        String pathToLangFolder = getIntent().getStringExtra(EXTRA_PATH_TO_LANG_FOLDER);
        // Defaults to true, so an intent without this extra is treated as premium and no ads are
        // set up.
        boolean hasPremium = getIntent().getBooleanExtra(EXTRA_HAS_PREMIUM, true);

        mRvCards = findViewById(R.id.rv_cards);
        mIvBack = findViewById(R.id.iv_back);

        // Must exist before setupCards, which asks it for the category's cards.
        mCardResManager = new CardResourcesManager(getApplicationContext(), pathToLangFolder, langList);

        // For premium users adsHandler and mInterstitialAd stay null, which is why onDestroy
        // null-checks the handler.
        if (!hasPremium) {
            setupAds();
        }

        setupBackButton();
        setupCards();
    }

    private void setupAds() {
        // onCreate runs on the main thread, so this handler posts to the main looper.
        adsHandler = new Handler(Looper.myLooper());
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.cards_interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        //Add an AdListener to the InterstitialAd
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Each failure starts another load right away.
                super.onAdFailedToLoad(adError);
                //Load ad in case of fail
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClosed() {
                //Load new ad when closed and start timer
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // adsRunnable does not repost itself, so apart from the first call in setupAds, a
                // new 150-second countdown starts only when an ad is closed.
                startAdsTimer();
            }
        });

        startAdsTimer();
    }

    private void startAdsTimer() {
        // 150000 ms is 150 seconds, counted from each call.
        adsHandler.postDelayed(adsRunnable, 150000);
    }

    /**
     * If no ad has loaded when this runs, nothing is shown and no new timer is posted.
     */
    private final Runnable adsRunnable = () -> runOnUiThread(() -> {
        //Display the ad if one is loaded
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    });


    private void setupBackButton() {
        //Set back button image with respect to category of available cards
        switch (mCategory) {
            case "animals":
            case "instruments":
                mIvBack.setImageResource(R.drawable.ic_arrow_back_yellow);
                break;
            case "items":
                mIvBack.setImageResource(R.drawable.ic_arrow_back_pink);
                break;
            case "food":
                mIvBack.setImageResource(R.drawable.ic_arrow_back_orange);
                break;
            case "vehicles":
                mIvBack.setImageResource(R.drawable.ic_arrow_back_purple);
                break;
            default:
                mIvBack.setImageResource(R.drawable.ic_arrow_back_blue);
                break;
        }

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches onBackPressed, so the caller gets RESULT_OK whichever way the user
                // leaves.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    private void setupCards() {
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRvCards.setLayoutManager(layoutManager);
        // The manager returns the cards in shuffled order, so the grid order can differ on each
        // launch.
        mAdapter = new CardsRecyclerAdapter(mCardResManager.getResources(mCategory));
        mRvCards.setAdapter(mAdapter);
        mAdapter.setClickListener(this);

        //Pass the recyclerview height to the adapter after the first layout
        ViewTreeObserver viewTreeObserver = mRvCards.getViewTreeObserver();
        // Adding a listener to an observer that is no longer alive throws IllegalStateException.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs after layout, when the view has its real height; before layout
                    // getHeight() returns 0.
                    mAdapter.setRecyclerViewHeight(mRvCards.getHeight());
                    //Stop listening once the height is known
                    ViewTreeObserver viewTreeObserver = mRvCards.getViewTreeObserver();
                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (adsHandler != null) {
            //Remove ads callback
            adsHandler.removeCallbacks(adsRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClicked(CardResourceItem pressedItem) {
        //Open new activity in fullscreen mode with selected Card
        Intent intent = new Intent(FlashCardsActivity.this, FullScreenImageActivity.class);
        // FullScreenImageActivity reads this back with getSerializableExtra, so the item must
        // travel as a Serializable.
        intent.putExtra(FullScreenImageActivity.EXTRA_RESOURCE_ITEM, pressedItem);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_screen_enter, R.anim.anim_screen_exit);
    }
}
