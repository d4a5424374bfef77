/*
 * Holds typed references to a carousel section's title, subtitle, description and list views, and
 * declares the state setter that subclasses must implement. The views arrive through the
 * constructor. The static inflate methods build an instance from a layout resource through
 * ViewDataBinding.inflateInternal. getState simply returns mState, which this class itself never
 * assigns.
 */
package app.ui.binding;

import android.view.View;

public abstract class CarouselSectionBinding3 extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView descriptionView;
    public final androidx.recyclerview.widget.RecyclerView listView;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView titleView;
    /**
     * Never written in this class, so getState returns null unless something outside it has stored
     * a value.
     */
    protected ui.productoptions.OptionGroupItem mState;

    protected CarouselSectionBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView descriptionView
        , android.widget.TextView subtitleView
        , android.widget.TextView titleView
        , androidx.recyclerview.widget.RecyclerView listView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionView = descriptionView;
        this.listView = listView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    public abstract void setState(ui.productoptions.OptionGroupItem state);

    public ui.productoptions.OptionGroupItem getState() {
        return mState;
    }

    /**
     * Uses DataBindingUtil's default component and delegates to the four-argument overload.
     */
    public static CarouselSectionBinding3 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarouselSectionBinding3 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot, Object bindingComponent) {
        // The integer literal is the layout resource id that inflateInternal inflates; the cast
        // requires that layout's binding to be a subclass of this type.
        return (CarouselSectionBinding3)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558596, root, attachToRoot, bindingComponent);
    }
}
