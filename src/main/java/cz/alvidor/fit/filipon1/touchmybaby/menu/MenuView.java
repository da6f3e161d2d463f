/*
 * Menu actions MenuFragment implements: flash cards, two games and settings.
 */
package cz.alvidor.fit.filipon1.touchmybaby.menu;

public interface MenuView {

    void onFlashCardCategoryClicked(String category);

    void onNumbersClicked();

    void onColorsClicked();

    void onSettingsClicked();

}
