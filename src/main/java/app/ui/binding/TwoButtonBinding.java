/*
 * Holds a primary button, a secondary button and a message text for a panel bound to an
 * UpsellQuantity. The UpsellQuantity is kept in a protected field that only subclasses assign, and
 * no setter or getter is declared here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.upsell.UpsellQuantity;

public abstract class TwoButtonBinding extends ViewDataBinding {
  public final Button primaryButton;

  public final Button secondaryButton;

  public final TextView message;

  protected UpsellQuantity panelModel;

  protected TwoButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, Button secondaryButton, TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.message = message;
  }
}
