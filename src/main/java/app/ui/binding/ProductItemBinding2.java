/*
 * Attaches a RecentOrderItemViewModel to a row that has already been inflated. The row holds a
 * thumbnail, a name, a badge image, a price and three ConstraintLayout groups. Unlike the
 * inflate-based bindings here, it is obtained with bind, which passes an existing root view and a
 * fixed layout id to ViewDataBinding.bind. The subclass created by that call finds the views,
 * passes them to the protected constructor and implements setProductItem. getProductItem only
 * reads the stored field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.recentorders2.RecentOrderItemViewModel;

@SuppressWarnings("unchecked")
public abstract class ProductItemBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final ConstraintLayout priceRow;

    @NonNull
    public final ConstraintLayout actionRow;

    @NonNull
    public final TextView price;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Null from construction until subclass code assigns it, so getProductItem can return null.
     */
    @Bindable
    protected RecentOrderItemViewModel mProductItem;

    protected ProductItemBinding2(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView thumbnail,
            TextView name,
            ImageView badge,
            ConstraintLayout priceRow,
            ConstraintLayout actionRow,
            TextView price,
            ConstraintLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.name = name;
        this.badge = badge;
        this.priceRow = priceRow;
        this.actionRow = actionRow;
        this.price = price;
        this.container = container;
    }

    @NonNull
    public static ProductItemBinding2 bind(@NonNull View root) {
        // Uses DataBindingUtil's default component. root must already be the inflated layout that
        // matches this binding's layout id.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProductItemBinding2 bind(@NonNull View root, @Nullable Object component) {
        // The explicit cast throws if ViewDataBinding.bind produces a binding of another type for
        // this root.
        return (ProductItemBinding2) ViewDataBinding.bind(component, root, 2131558588);
    }

    @Nullable
    public RecentOrderItemViewModel getProductItem() {
        return mProductItem;
    }

    public abstract void setProductItem(@Nullable RecentOrderItemViewModel mProductItem);

}
