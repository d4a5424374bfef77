/*
 * Declares the views and the bindable state of a card layout and leaves the three setters to a
 * subclass. The views are two images and two text views, and the state is an OptionItem plus
 * selected and expanded flags. inflate forwards to inflateWithComponent with the default
 * component, which inflates one fixed layout resource and casts the result to CardBinding2.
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

public abstract class CardBinding2 extends ViewDataBinding {

    /**
     * Read back unchanged by the getters below; nothing in this class assigns them, so they stay
     * null until a subclass setter stores a value.
     */
    protected OptionItem mItem;
    protected Boolean mSelected;
    protected Boolean mExpanded;
    public final ImageView icon;
    public final TextView label;
    public final ImageView badge;
    public final TextView value;

    protected CardBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon, TextView label, ImageView badge, TextView value) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
        this.badge = badge;
        this.value = value;
    }

    public static CardBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CardBinding2 inflateWithComponent(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        // The cast throws ClassCastException if the binding created for this layout is not a
        // CardBinding2.
        return (CardBinding2) ViewDataBinding.inflateInternal(inflater, 2131558540, root, attachToRoot, bindingComponent);
    }

    public OptionItem getItem() {
        return mItem;
    }

    public Boolean getSelectedState() {
        return mSelected;
    }

    public Boolean getExpanded() {
        return mExpanded;
    }

    public abstract void setItem(OptionItem Item);

    public abstract void setSelectedState(Boolean SelectedState);

    public abstract void setExpanded(Boolean Expanded);
}
