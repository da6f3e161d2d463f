/*
 * Wires the menu layout's nine tiles to a MenuView. mapBindings finds the views through the
 * id-to-index table, the constructor keeps tiles 1-9 and makes one listener per tile whose
 * sourceId equals its index, and the invalidateAll flag makes the first executeBindings attach
 * them. Each click returns through _internalCallbackOnClick, which reads the current view and
 * calls the matching method, so setView changes no listener.
 */
package cz.alvidor.fit.filipon1.touchmybaby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.gms.ads.AdView;

import cz.alvidor.fit.filipon1.touchmybaby.BR;
import cz.alvidor.fit.filipon1.touchmybaby.R;
import cz.alvidor.fit.filipon1.touchmybaby.generated.callback.OnClickListener;
import cz.alvidor.fit.filipon1.touchmybaby.menu.MenuView;

import example.com.flashcards.CategoryConst;

/**
 * Sets each tile's click listener once; a click calls the view's method (sourceIds 1-9).
 */
public class FragmentMenuBindingImpl extends FragmentMenuBinding implements OnClickListener.Listener {

    /**
     * Binding index of each view id; index 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices 1-9 are the tiles, settings included, and 10-11 the ad views; index 0 stays the
        // root.
        sViewsWithIds.put(R.id.iv_numbers, 1);
        sViewsWithIds.put(R.id.iv_colors, 2);
        sViewsWithIds.put(R.id.iv_animals, 3);
        sViewsWithIds.put(R.id.iv_transportation, 4);
        sViewsWithIds.put(R.id.iv_food, 5);
        sViewsWithIds.put(R.id.iv_instruments, 6);
        sViewsWithIds.put(R.id.iv_house_items, 7);
        sViewsWithIds.put(R.id.iv_mix, 8);
        sViewsWithIds.put(R.id.iv_settings, 9);
        sViewsWithIds.put(R.id.ad_view_wrapper, 10);
        sViewsWithIds.put(R.id.ad_view, 11);
    }

    /**
     * The tiles, indexed by binding index minus one, which is also their sourceId minus one.
     */
    private final View[] mTiles = new View[9];
    private final View.OnClickListener[] mCallbacks = new View.OnClickListener[9];

    /**
     * 0x1L: view, 0x2L: invalidateAll.
     */
    private long mDirtyFlags;

    public FragmentMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 slots: the root plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sViewsWithIds));
    }

    private FragmentMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AdView) bindings[11], (FrameLayout) bindings[10],
                (TextView) bindings[9]);
        for (int i = 0; i < 9; i++) {
            // Tile i sits at binding index i + 1 and gets sourceId i + 1; for example, i = 2 is
            // the animals tile, index 3, sourceId 3.
            mTiles[i] = (View) bindings[i + 1];
            mCallbacks[i] = new OnClickListener(this, i + 1);
        }
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, dropping a pending view flag, which executeBindings ignores
        // anyway.
        mDirtyFlags = 0x2L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.view == variableId) {
            setView((MenuView) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setView(MenuView view) {
        this.mView = view;
        // Only marks a rebind pending; executeBindings acts on 0x2L alone, since clicks read mView
        // afresh.
        mDirtyFlags |= 0x1L;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass got zero local fields, so nothing observed can change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = mDirtyFlags;
        // Cleared before the work so a setter called during binding schedules a new pass instead
        // of being lost.
        mDirtyFlags = 0;
        if ((dirtyFlags & 0x2L) != 0) {
            for (int i = 0; i < 9; i++) {
                mTiles[i].setOnClickListener(mCallbacks[i]);
            }
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        MenuView view = mView;
        // Clicks before setView, or after setView(null), are ignored.
        if (view == null) {
            return;
        }
        // sourceIds 3 to 8 all call onFlashCardCategoryClicked with their category constant; any
        // id outside 1-9 does nothing.
        switch (sourceId) {
            case 1:
                view.onNumbersClicked();
                break;
            case 2:
                view.onColorsClicked();
                break;
            case 3:
                view.onFlashCardCategoryClicked(CategoryConst.CATEGORY_ANIMALS);
                break;
            case 4:
                view.onFlashCardCategoryClicked(CategoryConst.CATEGORY_VEHICLES);
                break;
            case 5:
                view.onFlashCardCategoryClicked(CategoryConst.CATEGORY_FOOD);
                break;
            case 6:
                view.onFlashCardCategoryClicked(CategoryConst.CATEGORY_INSTRUMENTS);
                break;
            case 7:
                view.onFlashCardCategoryClicked(CategoryConst.CATEGORY_HOUSE_ITEMS);
                break;
            case 8:
                view.onFlashCardCategoryClicked(CategoryConst.CATEGORY_MIX);
                break;
            case 9:
                view.onSettingsClicked();
                break;
        }
    }
}
