/*
 * Holds the view references of a checkout form (name, email and phone inputs with their layouts, a
 * terms checkbox, titles and a submit button) and the CreditCardViewModel bound to it. Subclasses
 * implement setViewModel and the actual binding pass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.basket.checkout.CreditCardViewModel;

public abstract class BaseFormBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextInputEditText firstNameInput;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputEditText lastNameInput;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputLayout phoneLayout;

  /**
   * Only subclasses assign this field; getViewModel returns whatever they last stored, or null.
   */
  protected CreditCardViewModel viewModel;

  /**
   * Each view is stored once. _localFieldCount goes to ViewDataBinding to size the observable
   * slots a subclass may register.
   */
  protected BaseFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton submitButton, TextInputEditText firstNameInput, TextInputLayout firstNameLayout,
      TextInputEditText lastNameInput, TextInputLayout lastNameLayout,
      TextInputEditText emailInput, TextInputLayout emailLayout, CheckBox termsCheckBox,
      Guideline guideline, TextView titleText, TextView subtitleText, TextInputEditText phoneInput,
      TextInputLayout phoneLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.firstNameInput = firstNameInput;
    this.firstNameLayout = firstNameLayout;
    this.lastNameInput = lastNameInput;
    this.lastNameLayout = lastNameLayout;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.termsCheckBox = termsCheckBox;
    this.guideline = guideline;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
  }

  /**
   * Accepts null, per its annotation; implementations decide how the form reacts.
   */
  public abstract void setViewModel(@Nullable CreditCardViewModel viewModel);

  /**
   * This is a plain read with no lock, returning the last value a subclass assigned.
   */
  public CreditCardViewModel getViewModel() { return viewModel; }
}
