/*
 * Holds a list item's indicator view and label for data binding. It carries a RadarAddress
 * variable and a LocationsViewModel2 variable, which subclasses set through the two abstract
 * setters. The static bind methods attach an already inflated view to its binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normerio.ui.locations.LocationsViewModel2;

import io.radar.sdk.model.RadarAddress;

public abstract class ListItemBaseBinding extends ViewDataBinding {

    public final View indicatorView;
    public final TextView labelView;

    protected RadarAddress selectionHandler;

    protected LocationsViewModel2 locationFilter;

    protected ListItemBaseBinding(Object object, View view, int intValue, View indicatorView, TextView labelView) {
        super(object, view, intValue);
        this.indicatorView = indicatorView;
        this.labelView = labelView;
    }

    public abstract void setSelectionHandler(@Nullable RadarAddress selectionHandler);

    public abstract void setLocationFilter(@Nullable LocationsViewModel2 locationFilter);

    /**
     * Uses DataBindingUtil's app-wide default component, which is null unless one was installed.
     */
    public static ListItemBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemBaseBinding bind(View view, Object object) {
        // The cast throws ClassCastException if the binding created for this view is not a
        // ListItemBaseBinding.
        return (ListItemBaseBinding) ViewDataBinding.bind(object, view, 2131558575);
    }
}
