/*
 * Exposes the title, subtitle, icon, divider and root layout of a row as final fields and holds a
 * nullable RestaurantUiModel that a subclass sets. The static inflate methods inflate the row
 * layout and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.address.RestaurantUiModel;

public abstract class ItemRowBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final View divider;
    /**
     * Written only by the subclass's setViewModel; it stays null until then.
     */
    protected RestaurantUiModel viewModel;
    /**
     * titleText and subtitleText share a type, so the subclass call must pass them in this order.
     */
    protected ItemRowBinding(Object component, View root, int localFieldId, TextView titleText, ConstraintLayout rootLayout, TextView subtitleText, ImageView iconImage, View divider) {
        super(component, root, localFieldId);
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.divider = divider;
    }
    public abstract void setViewModel(@Nullable RestaurantUiModel viewModel);

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the binding created for the inflated layout is not
        // an ItemRowBinding.
        return (ItemRowBinding) ViewDataBinding.inflateInternal(inflater, 2131558591, root, attachToRoot, component);
    }
}
