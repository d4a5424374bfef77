package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a layout with a single text view bound to one nullable String.
 */
public abstract class SingleTextBinding extends ViewDataBinding {
  protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView
        ) {
    super(_bindingComponent, _root, _localFieldCount);
          this.textView = textView;
    
  }
  @NonNull
  public final TextView textView;

  /**
   * Holds the last value passed to setText; null is allowed.
   */
  @Bindable
  protected String text;

  /**
    * Inflates this binding's layout with the given binding component.
    *
    * @param inflater The LayoutInflater used to inflate the binding layout from Android
    * @param parent The ViewGroup that will be the parent. Can be null.
    * @param attachToParent If true, the inflated binding layout will be attached to the
    * parent ViewGroup. If the <code>parent</code> param is null, this param will SILENTLY be
    * ignored (and effectively treated as false)
    * @param component The binding component that will be assigned to the binding class
    * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
    * passing the component as the last parameter instead.
   */
  @Deprecated
  @NonNull
  public static SingleTextBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The parent is used for layout parameters; with a null parent, attachToParent is ignored as
    // the javadoc states.
    return (SingleTextBinding)inflateInternal(inflater, 2131558703, parent, attachToParent, component);
  }

  @NonNull
  public static SingleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the component variant, using the default data binding component.
    return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Subclasses record the value and schedule a rebind; the text view updates on the next binding
   * pass, not at once.
   */
  public abstract void setText(@Nullable String text);

}
