/*
 * Android activity that hosts the libGDX colors game. It converts the stored language selection
 * into plain code strings for ColorsGame and gives the game itself as the back-button listener.
 * Both back paths report RESULT_OK to the caller.
 */
package cz.alvidor.fit.filipon1.touchmybaby.gdx_game_launcher;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import cz.alvidor.fit.filipon1.touchmybaby.colors.ColorsGame;
import cz.alvidor.fit.filipon1.touchmybaby.common.Game;
import cz.alvidor.fit.filipon1.touchmybaby.entity.Language;
import cz.alvidor.fit.filipon1.touchmybaby.manager.LanguagesManager;

import java.util.ArrayList;
import java.util.List;

public class ColorsGameLauncher extends AndroidApplication implements Game.OnGameBackButtonClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Get the languages
        List<Language> languageList = LanguagesManager.getInstance().getSelectedLanguages();
        // The game receives only the codes, in selection order. The resource ids and owned flags
        // stay behind.
        List<String> isoList = new ArrayList<>();
        for (Language language : languageList) {
            isoList.add(language.getIso());
        }
        initialize(new ColorsGame(isoList, this), config);
    }

    @Override
    public void onBackButtonClick() {
        // Sets the result without finishing, so the activity stays open until it is closed some
        // other way.
        setResult(RESULT_OK);
    }

    @Override
    public void onBackPressed() {
        // Set before super so that the default back handling closes the activity with this result.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
