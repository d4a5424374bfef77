package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout2.OrderConfirmationViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Abstract data binding for the order summary screen; the generated subclass supplies the views
 * and the rebind logic, and this class only holds them and the bound view model.
 */
public abstract class OrderSummaryBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final MaterialButton materialButton;

  @NonNull
  public final TextView badgeText;

  /**
   * An included layout exposed as its own binding, so its views are reached through this object
   * rather than directly.
   */
  @NonNull
  public final CardListBindingBase statusCard;

  @NonNull
  public final FrameLayout badgeFrame;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout noteFrame;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final MaterialCardView promoCard;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView promoText;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final View dividerEnd;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView cardValue;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final RecyclerView choiceRecycler;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final CardView summaryCard;

  @NonNull
  public final TextView emailText;

  /**
   * Another included layout binding; its own variables must be set on it, since setting the view
   * model here does not reach them unless the subclass forwards it.
   */
  @NonNull
  public final CardSectionBinding progressCard;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final FrameLayout buttonFrame;

  @NonNull
  public final TextView cardStatus;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView firstLine;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView thirdLine;

  @NonNull
  public final TextView secondLine;

  @NonNull
  public final TextView sixthLine;

  @NonNull
  public final View separator;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView orderTitle;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView pointsText;

  /**
   * The Flow helper arranges referenced views; the views it references keep their own fields.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final MaterialCardView materialCard;

  @NonNull
  public final TextView fourthLine;

  @NonNull
  public final View promoDivider;

  @NonNull
  public final TextView fifthLine;

  /**
   * The Group toggles visibility of its referenced views together, so hiding one of them alone can
   * be overridden when the group's visibility is set.
   */
  @NonNull
  public final Group groupDetails;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Read by the generated subclass during rebinding; change it through setViewModel so dirty flags
   * and property notifications stay in step.
   */
  @Bindable
  protected OrderConfirmationViewModel mViewModel;

  /**
   * Fields are filled once here from views the subclass looks up; all are final, so a layout
   * change means changing this parameter list and the matching assignments together.
   */
  protected OrderSummaryBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, TextView addressText, MaterialButton materialButton, TextView badgeText,
      CardListBindingBase statusCard, FrameLayout badgeFrame, TextView cityText, TextView subtitle,
      ConstraintLayout rootLayout, FrameLayout noteFrame, NestedScrollView scrollView,
      TextView codeText, TextView nameText, TextView valueText, TextView titleText,
      TextView dateText, MaterialCardView promoCard, Guideline startGuideline, View dividerTop,
      View dividerMiddle, View dividerBottom, View divider, Guideline endGuideline,
      FrameLayout contentFrame, FrameLayout leftFrame, TextView timeText, TextView promoText,
      TextView leftText, View dividerEnd, ImageView badgeIcon, TextView discountText,
      ImageView actionIcon, ImageView iconView, TextView cardValue, ImageView leftIcon,
      Button retryButton, RecyclerView choiceRecycler, TextView infoText, TextView titleLabel,
      CardView summaryCard, TextView emailText, CardSectionBinding progressCard,
      TextView leftTitle, FrameLayout buttonFrame, TextView cardStatus, FrameLayout containerFrame,
      TextView statusText, TextView firstLine, TextView priceText, TextView thirdLine,
      TextView secondLine, TextView sixthLine, View separator, Guideline middleGuideline,
      TextView countryText, TextView orderTitle, TextView amountText, TextView pointsText,
      Flow flow, TextView firstLabel, TextView firstText, MaterialCardView materialCard,
      TextView fourthLine, View promoDivider, TextView fifthLine, Group groupDetails,
      LottieAnimationView animationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.addressText = addressText;
    this.materialButton = materialButton;
    this.badgeText = badgeText;
    this.statusCard = statusCard;
    this.badgeFrame = badgeFrame;
    this.cityText = cityText;
    this.subtitle = subtitle;
    this.rootLayout = rootLayout;
    this.noteFrame = noteFrame;
    this.scrollView = scrollView;
    this.codeText = codeText;
    this.nameText = nameText;
    this.valueText = valueText;
    this.titleText = titleText;
    this.dateText = dateText;
    this.promoCard = promoCard;
    this.startGuideline = startGuideline;
    this.dividerTop = dividerTop;
    this.dividerMiddle = dividerMiddle;
    this.dividerBottom = dividerBottom;
    this.divider = divider;
    this.endGuideline = endGuideline;
    this.contentFrame = contentFrame;
    this.leftFrame = leftFrame;
    this.timeText = timeText;
    this.promoText = promoText;
    this.leftText = leftText;
    this.dividerEnd = dividerEnd;
    this.badgeIcon = badgeIcon;
    this.discountText = discountText;
    this.actionIcon = actionIcon;
    this.iconView = iconView;
    this.cardValue = cardValue;
    this.leftIcon = leftIcon;
    this.retryButton = retryButton;
    this.choiceRecycler = choiceRecycler;
    this.infoText = infoText;
    this.titleLabel = titleLabel;
    this.summaryCard = summaryCard;
    this.emailText = emailText;
    this.progressCard = progressCard;
    this.leftTitle = leftTitle;
    this.buttonFrame = buttonFrame;
    this.cardStatus = cardStatus;
    this.containerFrame = containerFrame;
    this.statusText = statusText;
    this.firstLine = firstLine;
    this.priceText = priceText;
    this.thirdLine = thirdLine;
    this.secondLine = secondLine;
    this.sixthLine = sixthLine;
    this.separator = separator;
    this.middleGuideline = middleGuideline;
    this.countryText = countryText;
    this.orderTitle = orderTitle;
    this.amountText = amountText;
    this.pointsText = pointsText;
    this.flow = flow;
    this.firstLabel = firstLabel;
    this.firstText = firstText;
    this.materialCard = materialCard;
    this.fourthLine = fourthLine;
    this.promoDivider = promoDivider;
    this.fifthLine = fifthLine;
    this.groupDetails = groupDetails;
    this.animationView = animationView;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind; null is accepted and
   * binds empty values.
   */
  public abstract void setViewModel(@Nullable OrderConfirmationViewModel viewModel);
}
