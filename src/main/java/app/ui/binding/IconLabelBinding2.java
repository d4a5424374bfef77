/*
 * Ties a layout of one TextView and one ImageView to a DeliveryAddressViewModel. inflate creates
 * the views through ViewDataBinding.inflateInternal with a fixed layout id, and the subclass
 * returned from it implements setIconState. The model is kept only in the protected mIconState
 * field, and no getter exposes it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.delivery.DeliveryAddressViewModel;

/**
 * Generated binding for a layout with an icon and a label.
 */
@SuppressWarnings("unchecked")
public abstract class IconLabelBinding2 extends ViewDataBinding {

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView icon;

    /**
     * The constructor leaves this null; only subclass code can assign it.
     */
    @Bindable
    protected DeliveryAddressViewModel mIconState;

    protected IconLabelBinding2(
            Object bindingComponent,
            View root,
            int localFieldCount,
            TextView label,
            ImageView icon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
        this.icon = icon;
    }

    @NonNull
    public static IconLabelBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Falls back to DataBindingUtil's default component, which is null unless one was
        // registered.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IconLabelBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object component
    ) {
        // The generic result must be a subclass of IconLabelBinding2, or the implicit cast fails.
        return ViewDataBinding.inflateInternal(inflater, 2131558534, parent, attachToParent, component);
    }

    public abstract void setIconState(@Nullable DeliveryAddressViewModel mIconState);

}
