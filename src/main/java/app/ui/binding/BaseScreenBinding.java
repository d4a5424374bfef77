/*
 * Abstract base for a screen binding that keeps a title TextView, a Material text input and its
 * layout, plus a FavoritesDialogViewModel field that subclasses fill through setViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.checkout2.FavoritesDialogViewModel;

public abstract class BaseScreenBinding extends ViewDataBinding {

    protected FavoritesDialogViewModel viewModel;
    public final android.widget.TextView titleText;
    public final com.google.android.material.textfield.TextInputEditText inputText;
    public final com.google.android.material.textfield.TextInputLayout inputLayout;

    protected BaseScreenBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                          int _localFieldCount, android.widget.TextView titleText, com.google.android.material.textfield.TextInputEditText inputText, com.google.android.material.textfield.TextInputLayout inputLayout) {
        // _localFieldCount goes to ViewDataBinding, which sizes its observer slots from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.inputText = inputText;
        this.inputLayout = inputLayout;
    }


    /**
     * Subclasses store the model in the protected viewModel field, which getViewModel returns.
     */
    public abstract void setViewModel(FavoritesDialogViewModel viewModel);

  public FavoritesDialogViewModel getViewModel() { return viewModel; }
}
