/*
 * Holds the views of a panel, a primary MaterialButton, three texts and a divider, together with
 * the ActionViewModel it binds. A subclass fills these fields through the constructor from views
 * it finds in the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.recentorders3.ActionViewModel;

public abstract class ButtonPanelBinding2 extends ViewDataBinding {
  public final MaterialButton primaryButton;

  public final TextView subtitle;

  public final View divider;

  public final TextView title;

  public final TextView caption;

  /**
   * Only subclasses write this field, because no setter or getter is declared at this level.
   */
  protected ActionViewModel buttonModel;

  protected ButtonPanelBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton primaryButton, TextView subtitle, View divider, TextView title,
      TextView caption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.subtitle = subtitle;
    this.divider = divider;
    this.title = title;
    this.caption = caption;
  }
}
