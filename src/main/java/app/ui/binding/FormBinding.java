/*
 * Abstract binding for a gift-card balance form. It exposes the submit button, the card-number and
 * PIN input fields with their Material text-input layouts and frames, and an error text view. It
 * keeps a GiftCardBalanceViewModel that subclasses bind through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.basket.checkout.GiftCardBalanceViewModel;

public abstract class FormBinding extends ViewDataBinding {

    public final Button submitButton;

    /**
     * The edit text and its TextInputLayout are separate references, so each can be reached
     * without searching the view tree.
     */
    public final TextInputEditText cardNumberInput;

    public final TextInputLayout cardNumberLayout;

    public final FrameLayout cardNumberFrame;

    public final TextView errorText;

    public final TextInputEditText pinInput;

    public final TextInputLayout pinLayout;

    public final FrameLayout pinFrame;

    protected GiftCardBalanceViewModel viewModel;

    protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button submitButton, TextInputEditText cardNumberInput,
            TextInputLayout cardNumberLayout, FrameLayout cardNumberFrame, TextView errorText,
            TextInputEditText pinInput, TextInputLayout pinLayout, FrameLayout pinFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.cardNumberInput = cardNumberInput;
        this.cardNumberLayout = cardNumberLayout;
        this.cardNumberFrame = cardNumberFrame;
        this.errorText = errorText;
        this.pinInput = pinInput;
        this.pinLayout = pinLayout;
        this.pinFrame = pinFrame;
    }

    public abstract void setViewModel(GiftCardBalanceViewModel viewModel);

    /**
     * Returns the stored model, which is null until one has been assigned.
     */
    public GiftCardBalanceViewModel getViewModel() { return viewModel; }
}
