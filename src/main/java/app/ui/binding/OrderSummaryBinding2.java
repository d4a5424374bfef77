/*
 * Holds references to the views of an order confirmation screen and to the
 * OrderConfirmationViewModel behind them. A subclass passes every view in through the protected
 * constructor, which stores each one in a public final field, and implements setViewModel.
 * getViewModel returns the viewModel field, which is null until it is assigned. This class runs no
 * binding logic; the subclass decides what the views display.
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

public abstract class OrderSummaryBinding2 extends ViewDataBinding {
  /**
   * The fields are declared in the same order as the constructor parameters. Keep both lists
   * aligned when adding or removing a view.
   */
  @NonNull
  public final ImageView handOffIcon;

  @NonNull
  public final TextView secondLine;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView badgeLabel;

  /**
   * Typed as CardListBindingBase rather than a View, so callers work with that binding object for
   * this part of the screen, not with a plain view.
   */
  @NonNull
  public final CardListBindingBase orderPanel;

  @NonNull
  public final FrameLayout badgeFrame;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final MaterialCardView promoCard;

  /**
   * Guidelines only position other views inside the ConstraintLayout and draw nothing.
   */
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
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final TextView leftLabel;

  @NonNull
  public final TextView rightLabel;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final View dividerEnd;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView cardValue;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final CardView summaryCard;

  @NonNull
  public final TextView emailLabel;

  /**
   * Like orderPanel, held as a binding object (DetailCardBinding) rather than as a view.
   */
  @NonNull
  public final DetailCardBinding choiceLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final FrameLayout buttonFrame;

  @NonNull
  public final TextView prepText;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final TextView receivedText;

  @NonNull
  public final TextView signInText;

  @NonNull
  public final TextView thirdLine;

  @NonNull
  public final TextView fourthLine;

  @NonNull
  public final TextView fifthLine;

  @NonNull
  public final TextView phoneText;

  /**
   * Typed as a plain View, unlike orderPanel and choiceLayout.
   */
  @NonNull
  public final View shimmerInclude;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final TextView countryLabel;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView sixthLine;

  @NonNull
  public final TextView pointsText;

  /**
   * Flow is a ConstraintLayout helper that lays out the views it references.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final TextView promoText;

  @NonNull
  public final TextView zipText;

  @NonNull
  public final MaterialCardView materialCard;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final View promoDivider;

  @NonNull
  public final TextView fifthLabel;

  /**
   * Setting visibility on a Group applies it to every view the Group references, which can
   * override visibility set on those views one at a time.
   */
  @NonNull
  public final Group groupDetails;

  @NonNull
  public final LottieAnimationView trackerLottieView;

  /**
   * Returned by getViewModel and assigned only through the subclass. It is null before that
   * happens.
   */
  @Bindable
  protected OrderConfirmationViewModel viewModel;

  /**
   * The subclass must pass the views in exactly this parameter order. Many neighbouring parameters
   * share a type (TextView, FrameLayout, View, Guideline), so swapped arguments still compile and
   * silently bind the wrong view.
   */
  protected OrderSummaryBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView handOffIcon, TextView secondLine, MaterialButton actionButton, TextView badgeLabel,
      CardListBindingBase orderPanel, FrameLayout badgeFrame, TextView completeText, TextView subtitle,
      ConstraintLayout rootLayout, FrameLayout overlayFrame, NestedScrollView scrollView,
      TextView headerText, TextView valueText, TextView labelText, TextView detailText,
      TextView noteText, MaterialCardView promoCard, Guideline startGuideline, View dividerTop,
      View dividerMiddle, View dividerBottom, View divider, Guideline endGuideline,
      FrameLayout leftFrame, FrameLayout rightFrame, TextView leftLabel, TextView rightLabel,
      TextView amountLabel, View dividerEnd, ImageView badgeIcon, TextView badgeText,
      ImageView arrowIcon, ImageView iconView, TextView cardValue, ImageView actionIcon,
      Button retryButton, RecyclerView itemList, TextView nameText, TextView codeText,
      CardView summaryCard, TextView emailLabel, DetailCardBinding choiceLayout,
      TextView timeText, FrameLayout buttonFrame, TextView prepText, FrameLayout containerFrame,
      TextView receivedText, TextView signInText, TextView thirdLine, TextView fourthLine,
      TextView fifthLine, TextView phoneText, View shimmerInclude, Guideline middleGuideline,
      TextView countryLabel, TextView emailText, TextView sixthLine, TextView pointsText,
      Flow flow, TextView promoText, TextView zipText, MaterialCardView materialCard,
      TextView countryText, View promoDivider, TextView fifthLabel, Group groupDetails,
      LottieAnimationView trackerLottieView) {
    // _localFieldCount sets how many observable fields the subclass can register for change
    // tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.handOffIcon = handOffIcon;
    this.secondLine = secondLine;
    this.actionButton = actionButton;
    this.badgeLabel = badgeLabel;
    this.orderPanel = orderPanel;
    this.badgeFrame = badgeFrame;
    this.completeText = completeText;
    this.subtitle = subtitle;
    this.rootLayout = rootLayout;
    this.overlayFrame = overlayFrame;
    this.scrollView = scrollView;
    this.headerText = headerText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.detailText = detailText;
    this.noteText = noteText;
    this.promoCard = promoCard;
    this.startGuideline = startGuideline;
    this.dividerTop = dividerTop;
    this.dividerMiddle = dividerMiddle;
    this.dividerBottom = dividerBottom;
    this.divider = divider;
    this.endGuideline = endGuideline;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
    this.amountLabel = amountLabel;
    this.dividerEnd = dividerEnd;
    this.badgeIcon = badgeIcon;
    this.badgeText = badgeText;
    this.arrowIcon = arrowIcon;
    this.iconView = iconView;
    this.cardValue = cardValue;
    this.actionIcon = actionIcon;
    this.retryButton = retryButton;
    this.itemList = itemList;
    this.nameText = nameText;
    this.codeText = codeText;
    this.summaryCard = summaryCard;
    this.emailLabel = emailLabel;
    this.choiceLayout = choiceLayout;
    this.timeText = timeText;
    this.buttonFrame = buttonFrame;
    this.prepText = prepText;
    this.containerFrame = containerFrame;
    this.receivedText = receivedText;
    this.signInText = signInText;
    this.thirdLine = thirdLine;
    this.fourthLine = fourthLine;
    this.fifthLine = fifthLine;
    this.phoneText = phoneText;
    this.shimmerInclude = shimmerInclude;
    this.middleGuideline = middleGuideline;
    this.countryLabel = countryLabel;
    this.emailText = emailText;
    this.sixthLine = sixthLine;
    this.pointsText = pointsText;
    this.flow = flow;
    this.promoText = promoText;
    this.zipText = zipText;
    this.materialCard = materialCard;
    this.countryText = countryText;
    this.promoDivider = promoDivider;
    this.fifthLabel = fifthLabel;
    this.groupDetails = groupDetails;
    this.trackerLottieView = trackerLottieView;
  }

  /**
   * Implemented by the concrete subclass; this class only declares the field the value is kept in.
   */
  public abstract void setViewModel(@Nullable OrderConfirmationViewModel viewModel);

  /**
   * Returns the field directly, with no copy, and may return null.
   */
  public OrderConfirmationViewModel getViewModel() { return viewModel; }
}
