/*
 * Binding base for a restaurant row that shows a name and an address. Subclasses implement the
 * setters for its Restaurant and HandOffType variables, and both variables may be null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.normerio.domain.model.HandOffType;
import com.normerio.domain.model.Restaurant;

public abstract class BaseRestaurantBinding extends ViewDataBinding {
  protected Restaurant restaurant;

  protected HandOffType handOffType;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressText;

  protected BaseRestaurantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, TextView addressText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.addressText = addressText;
  }

  /**
   * Both setters accept null, per their annotations; implementations decide what the two TextViews
   * show then.
   */
  public abstract void setHandOffType(@Nullable HandOffType handOffType);

  public abstract void setRestaurant(@Nullable Restaurant restaurant);
}
