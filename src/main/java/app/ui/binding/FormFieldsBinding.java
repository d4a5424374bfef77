/*
 * Exposes a text field, its TextInputLayout and two text views as final fields. It also keeps a
 * nullable ConfirmableInputViewModel that only a subclass's setViewModel writes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.reservation5.ConfirmableInputViewModel;

public abstract class FormFieldsBinding extends ViewDataBinding {

    @NonNull
    public final TextInputEditText textField;
    @NonNull
    public final TextInputLayout layoutField;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView helperText;
    protected ConfirmableInputViewModel viewModel;
    /**
     * Arguments are stored in order; titleText and helperText share the TextView type, so swapping
     * them still compiles.
     */
    protected FormFieldsBinding(Object component, View root, int localFieldId, TextInputEditText textField, TextInputLayout layoutField, TextView titleText, TextView helperText) {
        super(component, root, localFieldId);
        this.textField = textField;
        this.layoutField = layoutField;
        this.titleText = titleText;
        this.helperText = helperText;
    }
    public abstract void setViewModel(@Nullable ConfirmableInputViewModel viewModel);
}
