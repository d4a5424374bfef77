/*
 * Abstract base for a form layout with twenty-two public view fields, among them email and
 * password inputs with their layouts and error texts, a RecyclerView and a submit button, plus a
 * @Bindable ProductDetailsItem view model. A subclass implements setViewModel; getViewModel
 * returns what it stored. The static inflate methods create the layout through
 * ViewDataBinding.inflateInternal, the three-argument form supplying the default binding
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.productoptions.ProductDetailsItem;

public abstract class LoginFormBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final View divider;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView emailError;

  @NonNull
  public final View passwordDivider;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView passwordError;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * Protected and only written by a subclass setter; getViewModel exposes it read-only.
   */
  @Bindable
  protected ProductDetailsItem mViewModel;

  protected LoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, TextView titleText, TextView subtitleText, LinearLayout headerContainer,
      TextView helperText, RecyclerView optionsList, View divider, View footerDivider,
      LinearLayout actionContainer, ImageView leadingIcon, TextView actionText,
      ImageView trailingIcon, TextView errorText, TextView hintText, TextInputEditText emailInput,
      TextInputLayout emailLayout, TextView emailError, View passwordDivider,
      TextInputEditText passwordInput, TextInputLayout passwordLayout, TextView passwordError,
      MaterialButton submitButton) {
    // ViewDataBinding must be initialized before the view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.headerContainer = headerContainer;
    this.helperText = helperText;
    this.optionsList = optionsList;
    this.divider = divider;
    this.footerDivider = footerDivider;
    this.actionContainer = actionContainer;
    this.leadingIcon = leadingIcon;
    this.actionText = actionText;
    this.trailingIcon = trailingIcon;
    this.errorText = errorText;
    this.hintText = hintText;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.emailError = emailError;
    this.passwordDivider = passwordDivider;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.passwordError = passwordError;
    this.submitButton = submitButton;
  }

  /**
   * Abstract so the subclass decides how the model reaches the views; null is accepted.
   */
  public abstract void setViewModel(@Nullable ProductDetailsItem viewModel);

  @Nullable
  public ProductDetailsItem getViewModel() {
    // Returns the last model stored by the subclass setter, or null before any.
    return mViewModel;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the four-argument form does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates with the fixed integer and returns the binding the library creates
    // for it; attachToRoot decides, as with LayoutInflater, whether the inflated view is added to
    // root.
    return ViewDataBinding.<LoginFormBinding>inflateInternal(inflater, 2131558580, root, attachToRoot, component);
  }
}
