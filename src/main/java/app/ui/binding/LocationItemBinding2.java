/*
 * Abstract base for one location row, holding public final references to sixteen views and two
 * @Bindable inputs: a RestaurantViewState item and a LocationsViewModel2. Each input has its own
 * abstract setter, so a subclass receives them separately and decides how they combine in its
 * bindings. The constructor hands the root and local field count to ViewDataBinding before storing
 * the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.locations.RestaurantViewState;

import com.normerio.ui.locations.LocationsViewModel2;

public abstract class LocationItemBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView storeNameText;

  @NonNull
  public final ConstraintLayout handOffContainer;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final ConstraintLayout reservationContainer;

  @NonNull
  public final ImageView handOffIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView reservationIcon;

  @NonNull
  public final ImageView wineDinnerIcon;

  @NonNull
  public final FrameLayout actionFrame;

  @NonNull
  public final ConstraintLayout wineDinnerContainer;

  @NonNull
  public final ImageView chevronIcon;

  @NonNull
  public final TextView hoursText;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView reservationText;

  @NonNull
  public final TextView wineDinnerText;

  /**
   * Per-row state, written only through the subclass's setItem.
   */
  @Bindable
  protected RestaurantViewState mItem;

  /**
   * Second input, set independently of the item, so a row can be bound while only one of the two
   * is present.
   */
  @Bindable
  protected LocationsViewModel2 mItemViewModel;

  protected LocationItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView storeNameText, ConstraintLayout handOffContainer, TextView addressText,
      ConstraintLayout reservationContainer, ImageView handOffIcon, TextView statusText,
      ImageView reservationIcon, ImageView wineDinnerIcon, FrameLayout actionFrame,
      ConstraintLayout wineDinnerContainer, ImageView chevronIcon, TextView hoursText,
      ConstraintLayout rootContainer, TextView distanceText, TextView reservationText,
      TextView wineDinnerText) {
    // Base set-up must come first; the view fields are then stored in the order the constructor
    // receives them.
    super(_bindingComponent, _root, _localFieldCount);
    this.storeNameText = storeNameText;
    this.handOffContainer = handOffContainer;
    this.addressText = addressText;
    this.reservationContainer = reservationContainer;
    this.handOffIcon = handOffIcon;
    this.statusText = statusText;
    this.reservationIcon = reservationIcon;
    this.wineDinnerIcon = wineDinnerIcon;
    this.actionFrame = actionFrame;
    this.wineDinnerContainer = wineDinnerContainer;
    this.chevronIcon = chevronIcon;
    this.hoursText = hoursText;
    this.rootContainer = rootContainer;
    this.distanceText = distanceText;
    this.reservationText = reservationText;
    this.wineDinnerText = wineDinnerText;
  }

  /**
   * Both setters accept null and are separate calls; callers that need both inputs must set each
   * one.
   */
  public abstract void setItem(@Nullable RestaurantViewState item);

  public abstract void setItemViewModel(@Nullable LocationsViewModel2 itemViewModel);
}
