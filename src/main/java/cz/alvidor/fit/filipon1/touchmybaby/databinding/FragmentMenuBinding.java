/*
 * Abstract binding for the menu layout. The constructor keeps the ad views and the settings text
 * view that the subclass takes from the inflated layout, and setView lets the subclass record
 * where tile clicks go. inflate goes through DataBindingUtil with no parent and without attaching,
 * so the caller adds the root itself; the concrete class comes from the app's mapper.
 */
package cz.alvidor.fit.filipon1.touchmybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

import cz.alvidor.fit.filipon1.touchmybaby.R;
import cz.alvidor.fit.filipon1.touchmybaby.menu.MenuView;

/**
 * Binding of fragment_menu: the views MenuFragment uses and the view variable the tiles' clicks go
 * to.
 */
public abstract class FragmentMenuBinding extends ViewDataBinding {

    public final AdView adView;

    public final FrameLayout adViewWrapper;

    public final TextView ivSettings;

    /**
     * Read by the subclass at each click; clicks before setView do nothing.
     */
    protected MenuView mView;

    protected FragmentMenuBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, AdView adView, FrameLayout adViewWrapper, TextView ivSettings) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.adViewWrapper = adViewWrapper;
        this.ivSettings = ivSettings;
    }

    public abstract void setView(MenuView view);

    public static FragmentMenuBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_menu, null, false);
    }
}
