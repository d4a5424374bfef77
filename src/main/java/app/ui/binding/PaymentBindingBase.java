/*
 * Declares typed, final references to the views of a payment screen: three plain buttons, text and
 * icon views, email and password input fields with their layouts, seven option buttons, four
 * cards, a radio button and four ConstraintLayout containers, along with the
 * PaymentAmountViewModel bound to them. PaymentMethodBinding casts entries of its bindings array
 * to these types and passes them through the constructor in parameter order, then writes only six
 * of them when the model or its selected payment changes. The remaining references are public so
 * callers can reach those views directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.devtools.PaymentAmountViewModel;

public abstract class PaymentBindingBase extends ViewDataBinding {

  public final Button primaryButton;
  public final Button secondaryButton;
  public final Button tertiaryButton;
  public final TextView titleText;
  public final ConstraintLayout titleContainer;
  public final TextView subtitleText;
  public final ImageView leadingIcon;
  public final TextView detailText;
  public final CheckBox optionCheckBox;
  public final TextView footerText;
  public final ConstraintLayout footerContainer;
  public final View dividerView;
  public final View topDividerView;
  public final View bottomDividerView;
  public final TextView badgeText;
  public final ImageView startIcon;
  /**
   * PaymentMethodBinding tints this icon and closeIcon from PaymentAmountViewModel.isActive each
   * time the model is replaced or a full pass runs.
   */
  public final ImageView endIcon;
  public final ImageView arrowIcon;
  public final ImageView closeIcon;
  public final TextInputLayout emailLayout;
  public final TextInputLayout passwordLayout;
  public final TextView errorText;
  public final TextInputEditText emailInput;
  public final TextInputEditText passwordInput;
  public final ConstraintLayout formContainer;
  /**
   * PaymentMethodBinding binds this button against the model's primary tip and the current
   * selected payment; the other six option buttons are held here but not written by that binding.
   */
  public final MaterialButton firstOptionButton;
  public final MaterialButton secondOptionButton;
  public final MaterialButton thirdOptionButton;
  public final MaterialButton fourthOptionButton;
  public final MaterialButton fifthOptionButton;
  public final MaterialButton sixthOptionButton;
  public final MaterialButton seventhOptionButton;
  public final TextView summaryText;
  public final MaterialCardView firstCard;
  public final MaterialRadioButton selectionRadio;
  public final TextView helperText;
  public final MaterialCardView secondCard;
  /**
   * Its stroke follows isActive in PaymentMethodBinding; the other three cards are not written
   * there.
   */
  public final MaterialCardView thirdCard;
  public final MaterialCardView fourthCard;
  public final ImageView cardIcon;
  /**
   * Bound like firstOptionButton but against the secondary tip, so a change to the selected
   * payment re-evaluates both buttons in the same pass.
   */
  public final MaterialButton actionButton;
  public final TextView totalText;
  /**
   * Text color follows isActive; PaymentMethodBinding takes this view from index 5 of its bindings
   * array.
   */
  public final TextView feeText;
  public final ConstraintLayout bottomContainer;
  /**
   * Null until PaymentMethodBinding.bindViewModel stores a model; its executeBindings then falls
   * back to false and null values, so the bound views are still written with those defaults.
   */
  protected PaymentAmountViewModel viewModel;

  /**
   * Parameters are positional and many share a type, so a reordering still compiles when the types
   * line up yet quietly swaps views; PaymentMethodBinding's super call must keep the same order.
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass registers, which
   * is 1 there.
   */
  protected PaymentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, Button secondaryButton, Button tertiaryButton, TextView titleText,
      ConstraintLayout titleContainer, TextView subtitleText, ImageView leadingIcon,
      TextView detailText, CheckBox optionCheckBox, TextView footerText,
      ConstraintLayout footerContainer, View dividerView, View topDividerView,
      View bottomDividerView, TextView badgeText, ImageView startIcon, ImageView endIcon,
      ImageView arrowIcon, ImageView closeIcon, TextInputLayout emailLayout,
      TextInputLayout passwordLayout, TextView errorText, TextInputEditText emailInput,
      TextInputEditText passwordInput, ConstraintLayout formContainer,
      MaterialButton firstOptionButton, MaterialButton secondOptionButton,
      MaterialButton thirdOptionButton, MaterialButton fourthOptionButton,
      MaterialButton fifthOptionButton, MaterialButton sixthOptionButton,
      MaterialButton seventhOptionButton, TextView summaryText, MaterialCardView firstCard,
      MaterialRadioButton selectionRadio, TextView helperText, MaterialCardView secondCard,
      MaterialCardView thirdCard, MaterialCardView fourthCard, ImageView cardIcon,
      MaterialButton actionButton, TextView totalText, TextView feeText,
      ConstraintLayout bottomContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.titleText = titleText;
    this.titleContainer = titleContainer;
    this.subtitleText = subtitleText;
    this.leadingIcon = leadingIcon;
    this.detailText = detailText;
    this.optionCheckBox = optionCheckBox;
    this.footerText = footerText;
    this.footerContainer = footerContainer;
    this.dividerView = dividerView;
    this.topDividerView = topDividerView;
    this.bottomDividerView = bottomDividerView;
    this.badgeText = badgeText;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.arrowIcon = arrowIcon;
    this.closeIcon = closeIcon;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.errorText = errorText;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.formContainer = formContainer;
    this.firstOptionButton = firstOptionButton;
    this.secondOptionButton = secondOptionButton;
    this.thirdOptionButton = thirdOptionButton;
    this.fourthOptionButton = fourthOptionButton;
    this.fifthOptionButton = fifthOptionButton;
    this.sixthOptionButton = sixthOptionButton;
    this.seventhOptionButton = seventhOptionButton;
    this.summaryText = summaryText;
    this.firstCard = firstCard;
    this.selectionRadio = selectionRadio;
    this.helperText = helperText;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.fourthCard = fourthCard;
    this.cardIcon = cardIcon;
    this.actionButton = actionButton;
    this.totalText = totalText;
    this.feeText = feeText;
    this.bottomContainer = bottomContainer;
  }

  public abstract void bindViewModel(PaymentAmountViewModel viewModel);
}
