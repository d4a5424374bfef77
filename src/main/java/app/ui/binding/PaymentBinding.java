/*
 * Base type for the payment screen binding. It holds the eight views that PaymentBindingImpl fills
 * from its bindings array and the PaymentViewModel being bound, and leaves setViewModel to that
 * subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.normerio.ui.payment.PaymentViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class PaymentBinding extends ViewDataBinding {
   public final Button primaryButton;
   public final MaterialButton secondaryButton;
   public final Guideline guideline;
   public final EditText inputField;
   public final MaterialButton tertiaryButton;
   public final TextView titleView;
   public final TextView amountView;
   public final TextView subtitleView;
   /**
    * Written by PaymentBindingImpl.setViewModel and read there in executeBindings and onClick.
    * While it is null, clicks do nothing.
    */
   protected PaymentViewModel viewModel;

   /**
    * Argument order must match the slot casts in PaymentBindingImpl's private constructor; for
    * example, bindings[5] becomes primaryButton and bindings[9] becomes titleView.
    */
   protected PaymentBinding(Object bindingComponent, View root, int localFieldCount, Button primaryButton, MaterialButton secondaryButton, Guideline guideline, EditText inputField, MaterialButton tertiaryButton, TextView titleView, TextView amountView, TextView subtitleView) {
      super(bindingComponent, root, localFieldCount);
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.guideline = guideline;
      this.inputField = inputField;
      this.tertiaryButton = tertiaryButton;
      this.titleView = titleView;
      this.amountView = amountView;
      this.subtitleView = subtitleView;
   }

   public abstract void setViewModel(PaymentViewModel viewModel);
}
