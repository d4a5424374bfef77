/*
 * Defines the abstract base binding for a list row layout that holds a divider view and a label.
 * It exposes those views and two bindable variables, leaving the setters to subclasses, and its
 * static methods inflate the layout and return it typed as this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import delivery.DeliveryAddressViewModel;
import io.radar.sdk.model.RadarAddress;

public abstract class ListItemBinding extends ViewDataBinding {

    /**
     * Holds the value passed to setItemViewModel so subclass bindings can read it when binding.
     */
    protected DeliveryAddressViewModel itemViewModel;

    protected RadarAddress locationViewModel;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView label;

    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.label = label;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil has set as its default, which may be null.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the binding created for this layout resource extends ListItemBinding;
        // any other type throws ClassCastException.
        return (ListItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558548, root, attachToRoot, component);
    }

    public abstract void setLocationViewModel(@Nullable RadarAddress locationViewModel);

    public abstract void setItemViewModel(@Nullable DeliveryAddressViewModel itemViewModel);
}
