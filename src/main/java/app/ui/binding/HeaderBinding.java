/*
 * Abstract binding for a product header that shows an image, title, subtitle and price from a
 * ProductHeaderItem and embeds a nested BaseRestaurantBinding. The static inflate methods inflate
 * a fixed layout resource through the data-binding framework and return the result cast to this
 * type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ui.productoptions.ProductHeaderItem;

public abstract class HeaderBinding extends ViewDataBinding {

    /**
     * A nested binding object rather than a view, so its own views are reached through it.
     */
    public final BaseRestaurantBinding baseRestaurant;

    public final ImageView imageView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView priceText;

    protected ProductHeaderItem viewModel;

    protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BaseRestaurantBinding baseRestaurant, ImageView imageView, TextView titleText,
            TextView subtitleText, TextView priceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.baseRestaurant = baseRestaurant;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    public abstract void setViewModel(ProductHeaderItem viewModel);
    public ProductHeaderItem getViewModel() { return viewModel; }

    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Delegates using the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // The cast assumes the layout resource produces a HeaderBinding. Any other binding type
        // would throw ClassCastException.
        return (HeaderBinding) ViewDataBinding.inflateInternal(inflater, 2131558578, root, attachToRoot, component);
    }
}
