/*
 * Declares the fifteen views of a progress card and two variables: an Integer progress value and a
 * PointsItem model. ProgressCardBindingImpl turns these into texts, progress bar values, a
 * button's visibility and click actions. The subclass passes the views through the protected
 * constructor and implements both setters. Each setter marks its own dirty bit, so only the views
 * that depend on that variable refresh.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.list.PointsItem;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class ProgressCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final CardView summaryCard;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final Button secondaryButton;

  /**
   * In the subclass this value drives progressBar.setProgress through safeUnbox, so null becomes
   * 0. The bar's maximum comes from the model instead.
   */
  @Bindable
  protected Integer mMaxProgress;

  /**
   * Supplies the texts, the bar's maximum, secondaryButton's visibility and both click actions.
   * When it is null, the texts are cleared, the maximum becomes 0 and clicks do nothing.
   */
  @Bindable
  protected PointsItem mProgressModel;

  protected ProgressCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, MaterialCardView cardView, TextView titleText, Button primaryButton,
      TextView captionText, LinearProgressIndicator progressBar, CardView summaryCard,
      TextView percentText, TextView amountText, FrameLayout container, TextView footerText,
      ImageView leftIcon, ImageView rightIcon, ImageView closeIcon, Button secondaryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.cardView = cardView;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.captionText = captionText;
    this.progressBar = progressBar;
    this.summaryCard = summaryCard;
    this.percentText = percentText;
    this.amountText = amountText;
    this.container = container;
    this.footerText = footerText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.closeIcon = closeIcon;
    this.secondaryButton = secondaryButton;
  }

  /**
   * Setting only this value refreshes the progress position without re-reading the model.
   */
  public abstract void setMaxProgress(@Nullable Integer maxProgress);

  public abstract void setProgressModel(@Nullable PointsItem progressModel);
}
