/*
 * Base binding for a toggle list layout, with a container, an items container and an action
 * button, plus a protected ToggleListViewModel for subclasses. The static inflate helpers inflate
 * a fixed layout resource through ViewDataBinding.inflateInternal. When no component is given,
 * they use the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import toggle.ToggleListViewModel;

public abstract class ToggleListBindingBase extends ViewDataBinding {
    public final MaterialButton actionButton;
    public final FrameLayout container;
    public final LinearLayout itemsContainer;
    protected ToggleListViewModel mViewModel;

    /**
     * The parameter order is container, items container, then action button, which differs from
     * the field order above.
     */
    protected ToggleListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container, LinearLayout itemsContainer, MaterialButton actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.itemsContainer = itemsContainer;
        this.actionButton = actionButton;
    }

    public abstract void setViewModel(ToggleListViewModel viewModel);

    /**
     * Shortcut that supplies DataBindingUtil's default component; root and attachToRoot have their
     * usual LayoutInflater meaning.
     */
    public static ToggleListBindingBase inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToggleListBindingBase inflateWithComponent(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot,
        Object component) {
        return ViewDataBinding.<ToggleListBindingBase>inflateInternal(inflater, 2131558585, root,
            attachToRoot, component);
    }
}
