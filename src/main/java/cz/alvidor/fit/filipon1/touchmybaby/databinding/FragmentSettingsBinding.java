/*
 * Abstract binding for the settings layout. It holds the languages ListView taken from the
 * inflated layout and two variables: the SettingsView that receives button clicks and the
 * InAppBillingViewModel whose premium state the subclass reads. inflate uses DataBindingUtil
 * without a parent, so the caller attaches the root, and the app's mapper picks the concrete
 * class.
 */
package cz.alvidor.fit.filipon1.touchmybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.alvidor.fit.filipon1.touchmybaby.R;
import cz.alvidor.fit.filipon1.touchmybaby.manager.InAppBillingViewModel;
import cz.alvidor.fit.filipon1.touchmybaby.settings.SettingsView;

/**
 * Binding of fragment_settings: the languages list, the view the clicks go to and the view model
 * whose premium state hides the Buy premium button.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {

    public final ListView lvLanguages;

    protected SettingsView mView;

    /**
     * Null until setViewModel; the subclass then shows the buy button.
     */
    protected InAppBillingViewModel mViewModel;

    protected FragmentSettingsBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, ListView lvLanguages) {
        super(bindingComponent, root, localFieldCount);
        this.lvLanguages = lvLanguages;
    }

    public abstract void setView(SettingsView view);

    public abstract void setViewModel(InAppBillingViewModel viewModel);

    public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_settings, null, false);
    }
}
