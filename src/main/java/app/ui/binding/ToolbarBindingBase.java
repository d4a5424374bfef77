/*
 * Base binding that stores one MaterialToolbar reference, set once by a subclass constructor after
 * the data-binding base has been initialised.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarBindingBase extends ViewDataBinding {

    // views
    public final MaterialToolbar toolbar;

    protected ToolbarBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

}
