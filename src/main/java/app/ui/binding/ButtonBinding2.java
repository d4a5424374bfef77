/*
 * Abstract data-binding base for a layout with a ConstraintLayout root and one Button. A subclass
 * supplies the view references through the constructor and implements setPresenter, which sets the
 * bindable ProductDetailsViewModel field its bindings read.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.productdetail.ProductDetailsViewModel;

public abstract class ButtonBinding2 extends ViewDataBinding {
  protected ButtonBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , Button actionButton
        ) {
    // The superclass receives the component, root and local field count; the two view references
    // are then stored as final fields.
    super(_bindingComponent, _root, _localFieldCount);
          this.rootLayout = rootLayout;
          this.actionButton = actionButton;
    
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button actionButton;

  @Bindable
  protected ProductDetailsViewModel presenter;

  public abstract void setPresenter(@Nullable ProductDetailsViewModel presenter);

}
