/*
 * Abstract binding for a layout driven by a ButtonItem. Subclasses store the item in viewModel and
 * decide how the views refresh from it.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.list.ButtonItem;

public abstract class ActionBinding extends ViewDataBinding {

    protected ButtonItem viewModel;

    protected ActionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(ButtonItem viewModel);
}
