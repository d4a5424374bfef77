/*
 * Abstract data-binding base for a banner layout with an image, an icon, a title and a caption. It
 * carries an enabled flag and an OptionItem as binding variables, and offers inflate helpers that
 * build the binding from its layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ui.productoptions.OptionItem;

public abstract class PromoBannerBinding extends ViewDataBinding {
    public final TextView captionView;
    public final ImageView iconView;
    public final ImageView imageView;
    public final TextView titleView;
    /**
     * A boxed Boolean, so it can be null as well as true or false; getIsEnabled returns it
     * unchanged.
     */
    protected Boolean mEnabled;
    protected OptionItem mItem;

    public Boolean getIsEnabled() {
        return mEnabled;
    }

    public OptionItem getItem() {
        return mItem;
    }

    public abstract void setIsEnabled(Boolean enabled);

    public abstract void setItem(OptionItem item);

    protected PromoBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, TextView titleView, ImageView iconView, TextView captionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.captionView = captionView;
    }

    /**
     * Inflates the layout through the given binding component and casts the result, so the layout
     * must produce a PromoBannerBinding.
     */
    @Deprecated
    public static PromoBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (PromoBannerBinding) ViewDataBinding.inflateInternal(inflater, 2131558539, root, attachToRoot, component);
    }

    /**
     * Delegates with the app's default binding component.
     */
    public static PromoBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
