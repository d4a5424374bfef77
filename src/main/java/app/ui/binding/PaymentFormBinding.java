/*
 * Declares an abstract data-binding base for a card payment form layout: the
 * PaymentCardDetailsForm inside a FrameLayout, a save-card CheckBox, a submit Button, error and
 * helper texts, and two guidelines. The OloCardViewModel is stored by the subclass's setViewModel
 * and read back through getViewModel, which gives null until it is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.selnonex.olopay.controls.PaymentCardDetailsForm;

import app.basket.checkout.OloCardViewModel;

public abstract class PaymentFormBinding extends ViewDataBinding {
    @NonNull
    public final TextView errorText;
    @NonNull
    public final FrameLayout formLayout;
    @NonNull
    public final TextView helperText;
    @NonNull
    public final PaymentCardDetailsForm paymentForm;
    @NonNull
    public final Guideline paymentGuideEnd;
    @NonNull
    public final Guideline paymentGuideStart;
    @NonNull
    public final CheckBox saveCardCheckBox;
    @NonNull
    public final Button submitButton;
    protected OloCardViewModel mViewModel;

    public OloCardViewModel getViewModel() { return mViewModel; }

    public abstract void setViewModel(@Nullable OloCardViewModel oloCardViewModel);

    /**
     * The arguments are matched by position, not by type alone: the first Guideline becomes
     * paymentGuideStart and the second paymentGuideEnd, and the first TextView becomes errorText
     * and the second helperText. Reordering the parameters without changing every caller would
     * silently swap those views.
     */
    protected PaymentFormBinding(Object obj, View view, int i, FrameLayout frameLayout, PaymentCardDetailsForm paymentCardDetailsForm, Button button, Guideline guideline, CheckBox checkBox, Guideline guideline2, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.formLayout = frameLayout;
        this.paymentForm = paymentCardDetailsForm;
        this.submitButton = button;
        this.paymentGuideStart = guideline;
        this.saveCardCheckBox = checkBox;
        this.paymentGuideEnd = guideline2;
        this.errorText = textView;
        this.helperText = textView2;
    }
}
