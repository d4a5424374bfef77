/*
 * Holds the views of a promo-code form, along with the PromoCodeViewModel it binds. The views are
 * a submit button, a text input inside its layout, a container and an error text. Subclasses
 * implement setModel(), and getModel() returns whatever was last stored in the protected field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.basket.checkout.PromoCodeViewModel;

public abstract class FormBinding3 extends ViewDataBinding {
  public final Button submitButton;

  public final TextInputEditText inputField;

  public final TextInputLayout inputLayout;

  public final FrameLayout container;

  public final TextView errorText;

  protected PromoCodeViewModel model;

  protected FormBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, TextInputEditText inputField, TextInputLayout inputLayout,
      FrameLayout container, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.container = container;
    this.errorText = errorText;
  }

  /**
   * Implementations must assign model themselves, as getModel() reads only that field.
   */
  public abstract void setModel(PromoCodeViewModel model);

  public PromoCodeViewModel getModel() { return model; }
}
