/*
 * Abstract binding that shows a DisclaimerItem in a single TextView. The static inflate methods
 * inflate a fixed layout resource through the data-binding framework and cast the result to this
 * type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.options.DisclaimerItem;

public abstract class TextItemBinding extends ViewDataBinding {

    public final TextView textView;

    protected DisclaimerItem viewModel;

    protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    public abstract void setViewModel(DisclaimerItem viewModel);

    public static TextItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Delegates using the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TextItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // The cast assumes the inflated layout yields a TextItemBinding, and any other type would
        // throw ClassCastException.
        return (TextItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558549, root, attachToRoot, component);
    }
}
