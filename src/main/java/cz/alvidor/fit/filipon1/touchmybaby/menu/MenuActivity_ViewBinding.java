/*
 * Connects MenuActivity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each id under the source view, fails if the view is missing or of the wrong
 * type, assigns the field and attaches a click listener that calls the matching handler. The
 * clickable views are also kept here so that unbind can detach their listeners. unbind clears
 * everything, and a second call throws.
 */
package cz.alvidor.fit.filipon1.touchmybaby.menu;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.alvidor.fit.filipon1.touchmybaby.R;

public class MenuActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private MenuActivity target;

  /**
   * Kept only so that unbind can remove the listeners attached in the constructor.
   */
  private View viewNumbers;
  private View viewColors;
  private View viewAnimals;
  private View viewTransportation;
  private View viewFood;
  private View viewInstruments;
  private View viewHouseItems;
  private View viewMix;
  private View viewSettings;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar has no click handler, so a single call both finds and casts it. The quoted text
    // names the field in the error raised on failure.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Finding and casting are separate steps here because the uncast view is also stored and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.iv_numbers, "field 'mIvNumbers' and method 'onNumbersClicked'");
    target.mIvNumbers = Utils.castView(view, R.id.iv_numbers, "field 'mIvNumbers'", ImageView.class);
    viewNumbers = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap starts one activity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNumbersClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_colors, "field 'mIvColors' and method 'onColorsClicked'");
    target.mIvColors = Utils.castView(view, R.id.iv_colors, "field 'mIvColors'", ImageView.class);
    viewColors = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_animals, "field 'mIvAnimals' and method 'onFlashCardCategoryClicked'");
    target.mIvAnimals = Utils.castView(view, R.id.iv_animals, "field 'mIvAnimals'", ImageView.class);
    viewAnimals = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so the shared handler can switch on its id; six views feed this
        // one method.
        target.onFlashCardCategoryClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_transportation, "field 'mIvTransportation' and method 'onFlashCardCategoryClicked'");
    target.mIvTransportation = Utils.castView(view, R.id.iv_transportation, "field 'mIvTransportation'", ImageView.class);
    viewTransportation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlashCardCategoryClicked(p0);
      }
    });
    // The iv_food view fills the field mIvVegetables, and the handler maps this id to the key
    // "food".
    view = Utils.findRequiredView(source, R.id.iv_food, "field 'mIvVegetables' and method 'onFlashCardCategoryClicked'");
    target.mIvVegetables = Utils.castView(view, R.id.iv_food, "field 'mIvVegetables'", ImageView.class);
    viewFood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlashCardCategoryClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_instruments, "field 'mIvInstruments' and method 'onFlashCardCategoryClicked'");
    target.mIvInstruments = Utils.castView(view, R.id.iv_instruments, "field 'mIvInstruments'", ImageView.class);
    viewInstruments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlashCardCategoryClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_house_items, "field 'mIvHouseItems' and method 'onFlashCardCategoryClicked'");
    target.mIvHouseItems = Utils.castView(view, R.id.iv_house_items, "field 'mIvHouseItems'", ImageView.class);
    viewHouseItems = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlashCardCategoryClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mix, "field 'mIvMix' and method 'onFlashCardCategoryClicked'");
    target.mIvMix = Utils.castView(view, R.id.iv_mix, "field 'mIvMix'", ImageView.class);
    viewMix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlashCardCategoryClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settings, "field 'mIvSettings' and method 'onSettingsClicked'");
    target.mIvSettings = Utils.castView(view, R.id.iv_settings, "field 'mIvSettings'", ImageView.class);
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Opens the answer dialog rather than settings directly.
        target.onSettingsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuActivity target = this.target;
    // The target read above is the only copy left once the field is cleared on the next line, so a
    // repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity holds no references to views that are being
    // destroyed.
    target.mToolbar = null;
    target.mIvNumbers = null;
    target.mIvColors = null;
    target.mIvAnimals = null;
    target.mIvTransportation = null;
    target.mIvVegetables = null;
    target.mIvInstruments = null;
    target.mIvHouseItems = null;
    target.mIvMix = null;
    target.mIvSettings = null;

    // Removing each listener drops that listener's reference to the activity; the stored view is
    // then cleared as well.
    viewNumbers.setOnClickListener(null);
    viewNumbers = null;
    viewColors.setOnClickListener(null);
    viewColors = null;
    viewAnimals.setOnClickListener(null);
    viewAnimals = null;
    viewTransportation.setOnClickListener(null);
    viewTransportation = null;
    viewFood.setOnClickListener(null);
    viewFood = null;
    viewInstruments.setOnClickListener(null);
    viewInstruments = null;
    viewHouseItems.setOnClickListener(null);
    viewHouseItems = null;
    viewMix.setOnClickListener(null);
    viewMix = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
  }
}
