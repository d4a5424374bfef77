/*
 * Abstract data-binding base for a panel layout that holds final references to its container,
 * primary button, icon, title and subtitle views, plus a PermissionsPromptViewModel slot that a
 * concrete subclass fills through setModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.permissions.PermissionsPromptViewModel;

public abstract class ButtonPanelBinding extends ViewDataBinding {
    public final Button primaryButton;
    public final TextView subtitleView;
    public final TextView titleView;
    protected PermissionsPromptViewModel mModel;
    public final AppCompatImageView iconView;
    public final ConstraintLayout panel;

    public abstract void setModel(PermissionsPromptViewModel model);

    /**
     * Hands the component, root and observable-field count to ViewDataBinding, then stores each
     * view; the argument order differs from the field order, so subclasses must follow the
     * parameter list.
     */
    protected ButtonPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout panel, Button primaryButton, AppCompatImageView iconView, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.panel = panel;
        this.primaryButton = primaryButton;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
