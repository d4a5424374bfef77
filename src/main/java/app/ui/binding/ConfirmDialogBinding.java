/*
 * Gives typed access to a dialog layout with positive and negative buttons and a message, bound to
 * a ButtonsViewModel; the three-argument inflate delegates to the four-argument one with the
 * library's default binding component, and that one inflates the layout resource into this
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ui.productoptions.ButtonsViewModel;

public abstract class ConfirmDialogBinding extends ViewDataBinding {

  public final Button positiveButton;
  public final Button negativeButton;
  public final TextView messageText;
  /**
   * Null until a model is stored, since neither inflate overload sets it.
   */
  protected ButtonsViewModel viewModel;

  protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button positiveButton, Button negativeButton, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.messageText = messageText;
  }

  /**
   * attachToRoot follows LayoutInflater: when true the inflated view is added to root, and when
   * false root is used only for layout parameters.
   */
  public static ConfirmDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfirmDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // 2131558581 is the layout resource of this dialog
    return ViewDataBinding.inflateInternal(inflater, 2131558581, root, attachToRoot, component);
  }

  public abstract void bindViewModel(ButtonsViewModel viewModel);
}
