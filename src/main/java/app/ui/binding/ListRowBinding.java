/*
 * Holds a permission row's layout, button, icon and four text views, and keeps the
 * PermissionsPromptViewModel that the abstract setter stores.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.permissions.PermissionsPromptViewModel;

/**
 * The base binding for one permission row. Its subclass binds a PermissionsPromptViewModel.
 */
public abstract class ListRowBinding extends ViewDataBinding {
    public final Button actionButton;
    public final AppCompatImageView iconView;
    public final ConstraintLayout rowLayout;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView titleText;
    /**
     * Protected, so only this class, its subclasses and the package can read it; there is no
     * getter.
     */
    protected PermissionsPromptViewModel viewModel;

    /**
     * Arguments follow the title, subtitle, detail and status order of the text views; each one is
     * assigned to a final field and never replaced.
     */
    protected ListRowBinding(Object obj, View view, int localFieldCount, ConstraintLayout constraintLayout, Button button, AppCompatImageView appCompatImageView, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, localFieldCount);
        this.rowLayout = constraintLayout;
        this.actionButton = button;
        this.iconView = appCompatImageView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.detailText = textView3;
        this.statusText = textView4;
    }

    public abstract void setViewModel(PermissionsPromptViewModel viewModel);
}
