/*
 * Binding base for a layout with a single ImageView and a nullable Boolean flag variable. Static
 * bind helpers attach it to a view that has already been inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseIconBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  protected Boolean flagState;

  protected BaseIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
  }

  @NonNull
  public static BaseIconBinding bind(@NonNull View view) {
    // Uses the default DataBindingComponent from DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseIconBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes a fixed layout id to ViewDataBinding.bind and casts the result to this base type.
    return (BaseIconBinding)ViewDataBinding.bind(component, view, 2131558573);
  }

  public abstract void setFlag(@Nullable Boolean flagState);
}
