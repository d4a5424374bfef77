package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import models.ItemModel;

/**
 * Base for a layout with three text views bound to one ItemModel.
 */
public abstract class ModelTextBinding extends ViewDataBinding {
  protected ModelTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstText
        , TextView secondText
        , TextView thirdText
        ) {
    super(_bindingComponent, _root, _localFieldCount);
          this.firstText = firstText;
          this.secondText = secondText;
          this.thirdText = thirdText;
    
  }
  @NonNull
  public final TextView firstText;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final TextView thirdText;

  /**
   * Set through setModel in the subclass; it may be null.
   */
  @Bindable
  protected ItemModel model;

  /**
    * Inflates this binding's layout with the given binding component.
    *
    * @param inflater The LayoutInflater used to inflate the binding layout from Android
    * @param component The binding component that will be assigned to the binding class
    * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
    * passing the component as the last parameter instead.
   */
  @Deprecated
  @NonNull
  public static ModelTextBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and never attaches, so the caller has to add the returned root to
    // a hierarchy.
    return (ModelTextBinding)inflateInternal(inflater, 2131558587, null, false, component);
  }

  @NonNull
  public static ModelTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the application-wide default component; passing a component to the deprecated variant
    // overrides it.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setModel(@Nullable ItemModel model);

}
