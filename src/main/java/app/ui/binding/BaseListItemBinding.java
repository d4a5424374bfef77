/*
 * Binding base for a list item with two checkboxes, carrying an OptionClickListener presenter and
 * a DetailViewModel. Static inflate helpers create the binding for a fixed layout id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.selection.OptionClickListener;
import ui.productoptions.DetailViewModel;

public abstract class BaseListItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final CheckBox secondCheckBox;

  /**
   * Only subclasses assign this field; no setter is declared here.
   */
  protected OptionClickListener presenter;

  protected DetailViewModel viewModel;

  protected BaseListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox firstCheckBox, CheckBox secondCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
  }

  @NonNull
  public static BaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id, attaching it to root only when attachToRoot is
    // true. It returns the binding typed by the explicit type argument.
    return ViewDataBinding.<BaseListItemBinding>inflateInternal(inflater, 2131558545, root, attachToRoot, component);
  }

  public abstract void setViewModel(@Nullable DetailViewModel viewModel);
  /**
   * Returns the last model a subclass stored, or null.
   */
  public DetailViewModel getViewModel() { return viewModel; }
}
