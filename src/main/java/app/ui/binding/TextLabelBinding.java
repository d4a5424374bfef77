/*
 * Abstract binding for a one-line label layout. It holds the TextView and the label string, leaves
 * setLabel to a subclass, and offers static inflate methods that build the layout and its binding
 * together.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TextLabelBinding extends ViewDataBinding {

    public final TextView labelText;
    protected String mLabel;

    protected TextLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView labelText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }
    public abstract void setLabel(String Label);

    public static TextLabelBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TextLabelBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates this fixed layout resource and attaches it to root only when
        // attachToRoot is true.
        return (TextLabelBinding)ViewDataBinding.inflateInternal(inflater, 2131558706, root, attachToRoot, component);
    }
}
