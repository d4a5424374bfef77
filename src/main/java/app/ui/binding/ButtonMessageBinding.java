/*
 * Declares an abstract data-binding base for a layout with an action button and a message text
 * view. Subclasses keep the HomeViewModel in viewModel through setViewModel, and the constructor
 * stores the two views passed in by its caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.home.HomeViewModel;

public abstract class ButtonMessageBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final TextView messageText;
    /**
     * Set only by the subclass's setViewModel; it stays null until that method is called.
     */
    protected HomeViewModel viewModel;

    public abstract void setViewModel(@Nullable HomeViewModel homeViewModel);

    protected ButtonMessageBinding(Object obj, View view, int i, MaterialButton materialButton, TextView textView) {
        super(obj, view, i);
        this.actionButton = materialButton;
        this.messageText = textView;
    }
}
