/*
 * Abstract binding that exposes a layout's Button publicly and holds a ProductDetailsFooterItem
 * for subclasses that route clicks to it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import ui.productoptions.ProductDetailsFooterItem;

public abstract class ActionButtonBinding extends ViewDataBinding {

    public final Button button;

    protected ProductDetailsFooterItem item;

    protected ActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }
}
