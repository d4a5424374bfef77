/*
 * Abstract data-binding base that holds references to the views of a settings-style form: text
 * views, switches, edit texts, a dropdown, a text input layout, buttons and a Flow helper. A
 * subclass passes every view to the constructor in a fixed order, and each is kept in a public
 * final field for callers to reach directly. The presenter, a DevSettingsViewModel, is the only
 * bindable variable; the subclass implements setPresenter to store it and schedule the bindings
 * that read it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.devtools.DevSettingsViewModel;

public abstract class DetailFormBinding extends ViewDataBinding {
  /**
   * Parameters are assigned to fields purely by position, so a subclass must pass views in exactly
   * this order; swapping two of the same type would compile but bind the wrong views.
   */
  protected DetailFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View rootView
        , TextView label
        , TextView detail
        , TextView hint
        , TextView summary
        , TextView caption
        , TextView status
        , TextView note
        , SwitchCompat toggle
        , EditText input
        , TextView error
        , EditText nameInput
        , TextView headerText
        , TextView footerText
        , TextView priceText
        , TextView totalText
        , TextView badgeText
        , AutoCompleteTextView dropdown
        , TextInputLayout inputLayout
        , View divider
        , MaterialButton primaryButton
        , MaterialButton secondaryButton
        , SwitchCompat enableSwitch
        , TextView enableLabel
        , SwitchCompat notifySwitch
        , EditText emailInput
        , TextView emailError
        , Button cancelButton
        , MaterialButton confirmButton
        , Flow flow
        , TextView helperText
        , Button helpButton
        ) {
    // The superclass sets up the binding root and local observable slots before any view field is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
          this.rootView = rootView;
          this.label = label;
          this.detail = detail;
          this.hint = hint;
          this.summary = summary;
          this.caption = caption;
          this.status = status;
          this.note = note;
          this.toggle = toggle;
          this.input = input;
          this.error = error;
          this.nameInput = nameInput;
          this.headerText = headerText;
          this.footerText = footerText;
          this.priceText = priceText;
          this.totalText = totalText;
          this.badgeText = badgeText;
          this.dropdown = dropdown;
          this.inputLayout = inputLayout;
          this.divider = divider;
          this.primaryButton = primaryButton;
          this.secondaryButton = secondaryButton;
          this.enableSwitch = enableSwitch;
          this.enableLabel = enableLabel;
          this.notifySwitch = notifySwitch;
          this.emailInput = emailInput;
          this.emailError = emailError;
          this.cancelButton = cancelButton;
          this.confirmButton = confirmButton;
          this.flow = flow;
          this.helperText = helperText;
          this.helpButton = helpButton;
    
  }

  /**
   * Kept separately from the binding's own root given as _root; the two may refer to different
   * views.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView note;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView error;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView badgeText;

  /**
   * The dropdown and inputLayout are separate fields, so code that changes the dropdown's text or
   * adapter does not go through the layout wrapper.
   */
  @NonNull
  public final AutoCompleteTextView dropdown;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final SwitchCompat enableSwitch;

  @NonNull
  public final TextView enableLabel;

  @NonNull
  public final SwitchCompat notifySwitch;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView emailError;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * A ConstraintLayout Flow helper, held so code can reach it after inflation like any other view.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final Button helpButton;

  /**
   * Changing this field alone does not refresh views; the subclass's setPresenter must mark it
   * dirty and request a rebind.
   */
  @Bindable
  protected DevSettingsViewModel presenter;

  /**
   * Accepts null, so the subclass's bindings must cope with a missing presenter.
   */
  public abstract void setPresenter(@Nullable DevSettingsViewModel presenter);

}
