/*
 * Main menu screen that routes taps to the learning games and to settings. After the layout is
 * bound, each category image starts FlashCardsActivity with a category key, the path of the
 * unzipped resources and the ISO codes of the selected languages. The numbers and colors images
 * start their game launchers. Settings open only after an answer is accepted in a dialog. A
 * looping menu sound plays only between onResume and onPause.
 */
package cz.alvidor.fit.filipon1.touchmybaby.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cz.alvidor.fit.filipon1.touchmybaby.R;
import cz.alvidor.fit.filipon1.touchmybaby.entity.Language;
import cz.alvidor.fit.filipon1.touchmybaby.gdx_game_launcher.BubblesGameLauncher;
import cz.alvidor.fit.filipon1.touchmybaby.gdx_game_launcher.ColorsGameLauncher;
import cz.alvidor.fit.filipon1.touchmybaby.manager.ExternalResourcesManager;
import cz.alvidor.fit.filipon1.touchmybaby.manager.LanguagesManager;
import cz.alvidor.fit.filipon1.touchmybaby.settings.SettingsActivity;

import example.com.flashcards.activity.FlashCardsActivity;

import java.util.ArrayList;

public class MenuActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_numbers)
    ImageView mIvNumbers;
    @BindView(R.id.iv_colors)
    ImageView mIvColors;
    @BindView(R.id.iv_animals)
    ImageView mIvAnimals;
    @BindView(R.id.iv_transportation)
    ImageView mIvTransportation;
    @BindView(R.id.iv_food)
    ImageView mIvVegetables;
    @BindView(R.id.iv_instruments)
    ImageView mIvInstruments;
    @BindView(R.id.iv_house_items)
    ImageView mIvHouseItems;
    @BindView(R.id.iv_mix)
    ImageView mIvMix;
    @BindView(R.id.iv_settings)
    ImageView mIvSettings;

    private MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Must follow setContentView, because the binding looks the views up in the window that
        // the layout fills.
        ButterKnife.bind(this);

        // Runs on each onCreate, including when the activity is recreated after a configuration
        // change.
        RateItDialogFragment.show(this, getSupportFragmentManager());
    }

    @OnClick({R.id.iv_animals, R.id.iv_transportation
            , R.id.iv_food, R.id.iv_instruments
            , R.id.iv_house_items, R.id.iv_mix})
    public void onFlashCardCategoryClicked(View view) {

        String category;
        // Maps the clicked view id to the category key sent to the flash cards; for example,
        // iv_transportation gives "vehicles" and iv_house_items gives "items". Any other id
        // returns without starting anything.
        switch (view.getId()) {
            case R.id.iv_animals:
                category = "animals";
                break;
            case R.id.iv_transportation:
                category = "vehicles";
                break;
            case R.id.iv_food:
                category = "food";
                break;
            case R.id.iv_instruments:
                category = "instruments";
                break;
            case R.id.iv_house_items:
                category = "items";
                break;
            case R.id.iv_mix:
                category = "mix";
                break;
            default:
                return;
        }

        Intent i = new Intent(this, FlashCardsActivity.class);

        i.putExtra("extraCategory", category);
        // The receiving activity gets an absolute path string, not a File.
        i.putExtra("extraPathToLangFolder", ExternalResourcesManager.getUnzippedFile().getAbsolutePath());
        // Copies the ISO codes in the order the manager returns them, and an empty selection sends
        // an empty list. The variable is an ArrayList so that it goes into the Intent as a
        // Serializable extra.
        ArrayList<String> langs = new ArrayList<>();
        for (Language lang : LanguagesManager.getInstance().getSelectedLanguages()) {
            langs.add(lang.getIso());
        }
        i.putExtra("extraLanguageList", langs);
        startActivity(i);
    }

    @OnClick(R.id.iv_numbers)
    public void onNumbersClicked() {
        Intent i = new Intent(this, BubblesGameLauncher.class);
        startActivity(i);
    }

    @OnClick(R.id.iv_colors)
    public void onColorsClicked() {
        Intent i = new Intent(this, ColorsGameLauncher.class);
        startActivity(i);
    }


    @OnClick(R.id.iv_settings)
    public void onSettingsClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.dialog_security_question, null);
        builder.setView(v);
        final EditText etAnswer = v.findViewById(R.id.et_answer);
        // A null listener still creates the button; its click handling is replaced below once the
        // dialog is shown.
        builder.setPositiveButton(R.string.dialog_confirm, null);
        final AlertDialog dialog = builder.create();
        // getButton returns null until the dialog has been shown, so show must come before the
        // listener is replaced.
        dialog.show();
        // Own listener keeps the dialog open on a wrong answer
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Empty or non-numeric text, such as "" or "2x", makes parseInt throw, and
                    // that case ends in the same error as a wrong number.
                    int answer = Integer.parseInt(etAnswer.getText().toString());
                    if (answer == 23) {
                        // Settings start before the dialog is dismissed; the dialog stays open for
                        // every other input.
                        openSettings();
                        dialog.dismiss();
                    } else {
                        etAnswer.setError(getString(R.string.error_wrong_answer));
                    }
                } catch (NumberFormatException e) {
                    etAnswer.setError(getString(R.string.error_wrong_answer));
                }
            }
        });


    }

    private void openSettings() {
        Intent i = new Intent(this, SettingsActivity.class);
        startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new player is created on each resume because onPause releases the previous one, so at
        // most one player is live at a time.
        mMediaPlayer = MediaPlayer.create(this, R.raw.menu_sound);
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing frees the player's resources. Clearing the field ties the next use to the
        // fresh player made in onResume.
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

}
