/*
 * Connects the settings layout's back, save and buy buttons to a SettingsView and hides the buy
 * button once premium is bought. The constructor makes three listeners with sourceIds 1 to 3.
 * setView, setViewModel and changes of the observed LiveData set dirty bits and request a rebind.
 * executeBindings attaches the listeners on the invalidateAll bit and recomputes the buy button's
 * visibility when the LiveData, the view model or invalidateAll changed. Clicks go through
 * _internalCallbackOnClick, which reads mView at click time.
 */
package cz.alvidor.fit.filipon1.touchmybaby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import cz.alvidor.fit.filipon1.touchmybaby.BR;
import cz.alvidor.fit.filipon1.touchmybaby.R;
import cz.alvidor.fit.filipon1.touchmybaby.generated.callback.OnClickListener;
import cz.alvidor.fit.filipon1.touchmybaby.manager.InAppBillingViewModel;
import cz.alvidor.fit.filipon1.touchmybaby.settings.SettingsView;

/**
 * Sets the click listeners once (sourceIds 1-3: back, save, buy premium) and shows the Buy premium
 * button only while viewModel.onPremiumBought is not true. That LiveData is local field 0.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding implements OnClickListener.Listener {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.btn_save, 2);
        sViewsWithIds.put(R.id.btn_buy_premium, 3);
        sViewsWithIds.put(R.id.lv_languages, 4);
    }

    private final View mboundView1;
    private final View mboundView2;
    private final View mboundView3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;

    /**
     * 0x1L: viewModel.onPremiumBought, 0x2L: view, 0x4L: viewModel, 0x8L: invalidateAll.
     */
    private long mDirtyFlags;

    public FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at index 0 and the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sViewsWithIds));
    }

    private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, which updateLiveDataRegistration fills with
        // onPremiumBought.
        super(bindingComponent, root, 1, (ListView) bindings[4]);
        this.mboundView1 = (View) bindings[1];
        this.mboundView2 = (View) bindings[2];
        this.mboundView3 = (View) bindings[3];
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        mDirtyFlags = 0x8L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((InAppBillingViewModel) variable);
        } else if (BR.view == variableId) {
            setView((SettingsView) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setView(SettingsView view) {
        this.mView = view;
        // The view bit lies outside both masks tested in executeBindings, so this pass changes
        // nothing on screen.
        mDirtyFlags |= 0x2L;
        requestRebind();
    }

    @Override
    public void setViewModel(InAppBillingViewModel viewModel) {
        this.mViewModel = viewModel;
        // 0x4L is inside the 0xd mask, so the next pass moves the slot 0 registration to the new
        // model's LiveData.
        mDirtyFlags |= 0x4L;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of the slot 0 LiveData marks the premium bit; returning true makes the base
        // class request a rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
            mDirtyFlags |= 0x1L;
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
        if ((dirtyFlags & 0x8L) != 0) {
            mboundView1.setOnClickListener(mCallback1);
            mboundView2.setOnClickListener(mCallback2);
            mboundView3.setOnClickListener(mCallback3);
        }
        // 0xd is 0x1 | 0x4 | 0x8; a view change (0x2) alone skips this block.
        if ((dirtyFlags & 0xdL) != 0) {
            InAppBillingViewModel viewModel = mViewModel;
            // A null view model registers nothing in slot 0 and leaves the button visible.
            LiveData<Boolean> viewModelOnPremiumBought = viewModel != null ? viewModel.onPremiumBought : null;
            updateLiveDataRegistration(0, viewModelOnPremiumBought);
            Boolean premiumBought = viewModelOnPremiumBought != null ? viewModelOnPremiumBought.getValue() : null;
            // Only an explicit true hides the button; false, or null from an unset value, shows
            // it.
            mboundView3.setVisibility(Boolean.TRUE.equals(premiumBought) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        SettingsView view = mView;
        // Clicks before setView, or after setView(null), are ignored.
        if (view == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                view.onBackClicked();
                break;
            case 2:
                view.onSaveClicked();
                break;
            case 3:
                view.onBuyPremium();
                break;
        }
    }
}
