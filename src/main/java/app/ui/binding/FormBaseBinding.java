/*
 * Holds the views of a form layout for data binding: buttons, two text inputs, a frame container,
 * a title view and a nested ProgressCardBinding, all passed in by a concrete subclass. It also
 * reserves a HomeViewModel slot, which the subclass fills through setFormHandler.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.devtools.HomeViewModel;

public abstract class FormBaseBinding extends ViewDataBinding {

    public final Button primaryButton;
    public final EditText inputField;
    public final Button secondaryButton;
    /**
     * A binding object rather than a plain view, so its own views are reached through this field's
     * fields.
     */
    public final ProgressCardBinding formItemView;
    public final Button submitButton;
    public final FrameLayout containerLayout;
    public final TextView titleView;
    public final EditText noteInput;

    /**
     * This class never assigns it, so it stays null unless a subclass implementation of
     * setFormHandler stores it.
     */
    protected HomeViewModel formHandler;

    protected FormBaseBinding(Object object, View view, int intValue, Button button, EditText editText, Button button2, ProgressCardBinding formItemView, Button submitButton, FrameLayout frameLayout, TextView textView, EditText noteInput) {
        super(object, view, intValue);
        this.primaryButton = button;
        this.inputField = editText;
        this.secondaryButton = button2;
        this.formItemView = formItemView;
        this.submitButton = submitButton;
        this.containerLayout = frameLayout;
        this.titleView = textView;
        this.noteInput = noteInput;
    }

    public abstract void setFormHandler(@Nullable HomeViewModel formHandler);
}
