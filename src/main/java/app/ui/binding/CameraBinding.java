/*
 * Holds typed references to the views of one camera layout, together with the CameraViewModel
 * bound to it, for a concrete subclass to use. The constructor passes the root view and local
 * field count to ViewDataBinding, then stores each of the eighteen passed views in a public final
 * field, so callers reach them without any lookup. The view model lives in a protected @Bindable
 * field that only a subclass's setViewModel implementation fills.
 */
package app.ui.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import pickers.CameraViewModel;

public abstract class CameraBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton captureButton;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final View overlay;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextureView cameraPreview;

  @NonNull
  public final MaterialCardView frameCard;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView extraText;

  @Bindable
  protected CameraViewModel mViewModel;

  protected CameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton captureButton, Guideline topGuideline, Guideline bottomGuideline,
      ImageView previewImage, View overlay, MaterialCardView cardView, TextView titleText,
      TextView subtitleText, TextureView cameraPreview, MaterialCardView frameCard,
      TextView hintText, Guideline startGuideline, Guideline endGuideline, TextView primaryText,
      TextView secondaryText, TextView tertiaryText, TextView footerText, TextView extraText) {
    // ViewDataBinding must be set up before any view field is assigned; _localFieldCount sizes the
    // table of observed local fields the base class keeps for the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.captureButton = captureButton;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.previewImage = previewImage;
    this.overlay = overlay;
    this.cardView = cardView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.cameraPreview = cameraPreview;
    this.frameCard = frameCard;
    this.hintText = hintText;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.footerText = footerText;
    this.extraText = extraText;
  }

  /**
   * Abstract so each concrete binding decides how the model reaches the views; null is accepted by
   * the signature.
   */
  public abstract void setViewModel(@Nullable CameraViewModel viewModel);
}
