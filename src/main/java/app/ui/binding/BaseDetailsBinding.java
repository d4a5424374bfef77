/*
 * Declares the view references and the ReservationDetailsViewModel variable for a
 * reservation-details layout binding, leaving setViewModel and the binding pass to a subclass.
 * Every view field is final and is set once by the constructor from the views the subclass located
 * in the inflated layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.reservation5.ReservationDetailsViewModel;

public abstract class BaseDetailsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView footerValueText;

  /**
   * This is the model variable for the layout. Only subclasses can assign it, and it stays null
   * until one does.
   */
  protected ReservationDetailsViewModel viewModel;

  protected BaseDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton primaryButton, MaterialButton secondaryButton, TextView titleText,
      TextView priceText, TextView descriptionText, ImageView imageView, TextView badgeText,
      View topDivider, View middleDivider, View bottomDivider, Guideline startGuideline,
      ConstraintLayout rootLayout, TextView labelText, TextView valueText, Guideline endGuideline,
      TextView footerText, TextView footerValueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.priceText = priceText;
    this.descriptionText = descriptionText;
    this.imageView = imageView;
    this.badgeText = badgeText;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
    this.startGuideline = startGuideline;
    this.rootLayout = rootLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.endGuideline = endGuideline;
    this.footerText = footerText;
    this.footerValueText = footerValueText;
  }

  /**
   * Accepts null, per its annotation; what the views show then is decided by the implementing
   * subclass.
   */
  public abstract void setViewModel(@Nullable ReservationDetailsViewModel viewModel);
}
