/*
 * Abstract binding for an address action card with a title, an icon and a root ConstraintLayout,
 * driven by an AddressActionViewModel. Unlike inflate, the static bind methods attach a binding to
 * a view tree that already exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.address.AddressActionViewModel;

public abstract class ItemCardBinding extends ViewDataBinding {

    public final TextView titleText;

    public final ImageView iconView;

    public final ConstraintLayout rootLayout;

    protected AddressActionViewModel viewModel;

    protected ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, ImageView iconView, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconView = iconView;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(AddressActionViewModel viewModel);

    public static ItemCardBinding bind(View root) {
        // Delegates using the default DataBindingComponent held by DataBindingUtil.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCardBinding bind(View root, Object component) {
        // Binds root against a fixed layout resource id and casts the result to this type.
        return (ItemCardBinding) ViewDataBinding.bind(component, root, 2131558552);
    }
}
