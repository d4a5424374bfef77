/*
 * Holds the views of one layout as final fields, together with three nullable models: a
 * GooglePayLauncher, a CheckoutViewModel and a PaymentSelectionViewModel. Each model is set
 * through an abstract setter that a subclass implements. Besides plain views, the class keeps four
 * TextRowBinding rows and one PromoCardBinding2, which are nested bindings rather than views.
 * Nothing here reads the models or writes to a view; the constructor only stores what it is given,
 * and all binding work is left to the subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.checkout.CheckoutViewModel;
import app.checkout.PaymentSelectionViewModel;
import com.selnonex.olopay.googlepay.GooglePayLauncher;

public abstract class DashboardBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;
    /**
     * Declared with the full RecyclerView class name; this class sets no adapter or layout manager
     * on it.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView originalPriceText;
    @NonNull
    public final View divider;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline startGuideline;
    @NonNull
    public final Button tertiaryButton;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final View topDivider;
    @NonNull
    public final View middleDivider;
    @NonNull
    public final View bottomDivider;
    /**
     * rowOne to rowFour are TextRowBinding objects, not views, so their views are reached through
     * their own fields. All four share one type, so their constructor arguments can be swapped
     * without a compile error.
     */
    @NonNull
    public final TextRowBinding rowOne;
    @NonNull
    public final TextRowBinding rowTwo;
    @NonNull
    public final TextRowBinding rowThree;
    @NonNull
    public final TextRowBinding rowFour;
    @NonNull
    public final Button retryButton;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final ImageView iconImage;
    /**
     * A nested PromoCardBinding2 rather than a view; its views are reached through its own fields.
     */
    @NonNull
    public final PromoCardBinding2 innerBinding;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline endGuideline;
    @NonNull
    public final TextView extraTextOne;
    @NonNull
    public final TextView extraTextTwo;
    @NonNull
    public final TextView extraTextThree;
    @NonNull
    public final TextView extraTextFour;
    @NonNull
    public final TextView extraTextFive;
    @NonNull
    public final TextView extraTextSix;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final TextView footnoteText;
    @NonNull
    public final com.google.android.material.card.MaterialCardView secondaryCard;
    @NonNull
    public final TextView badgeText;
    @NonNull
    public final TextView captionText;
    /**
     * The three model fields are protected so the subclass setters can store into them; this class
     * itself never reads them.
     */
    protected GooglePayLauncher bannerModel;
    protected CheckoutViewModel headerModel;
    protected PaymentSelectionViewModel summaryModel;
    /**
     * Stores every argument in the field of the same name, in declaration order. Many arguments
     * share a type (TextView, Button, View, Guideline, MaterialCardView, TextRowBinding), so a
     * caller that passes two of them in the wrong order still compiles and then binds the wrong
     * views. Keep the subclass call in this exact order.
     */
    protected DashboardBinding(Object component, View root, int localFieldId, Button actionButton, androidx.recyclerview.widget.RecyclerView itemList, TextView titleText, TextView subtitleText, Button secondaryButton, TextView priceText, TextView discountText, TextView originalPriceText, View divider, androidx.constraintlayout.widget.Guideline startGuideline, Button tertiaryButton, TextView noteText, TextView detailText, TextView statusText, View topDivider, View middleDivider, View bottomDivider, TextRowBinding rowOne, TextRowBinding rowTwo, TextRowBinding rowThree, TextRowBinding rowFour, Button retryButton, TextView errorText, FrameLayout contentFrame, Button confirmButton, ImageButton closeButton, TextView messageText, com.google.android.material.card.MaterialCardView cardView, Button cancelButton, TextView labelText, TextView hintText, TextView valueText, ImageView iconImage, PromoCardBinding2 innerBinding, androidx.constraintlayout.widget.Guideline endGuideline, TextView extraTextOne, TextView extraTextTwo, TextView extraTextThree, TextView extraTextFour, TextView extraTextFive, TextView extraTextSix, androidx.constraintlayout.widget.ConstraintLayout rootLayout, TextView footnoteText, com.google.android.material.card.MaterialCardView secondaryCard, TextView badgeText, TextView captionText) {
        super(component, root, localFieldId);
        this.actionButton = actionButton;
        this.itemList = itemList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.secondaryButton = secondaryButton;
        this.priceText = priceText;
        this.discountText = discountText;
        this.originalPriceText = originalPriceText;
        this.divider = divider;
        this.startGuideline = startGuideline;
        this.tertiaryButton = tertiaryButton;
        this.noteText = noteText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.retryButton = retryButton;
        this.errorText = errorText;
        this.contentFrame = contentFrame;
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
        this.messageText = messageText;
        this.cardView = cardView;
        this.cancelButton = cancelButton;
        this.labelText = labelText;
        this.hintText = hintText;
        this.valueText = valueText;
        this.iconImage = iconImage;
        this.innerBinding = innerBinding;
        this.endGuideline = endGuideline;
        this.extraTextOne = extraTextOne;
        this.extraTextTwo = extraTextTwo;
        this.extraTextThree = extraTextThree;
        this.extraTextFour = extraTextFour;
        this.extraTextFive = extraTextFive;
        this.extraTextSix = extraTextSix;
        this.rootLayout = rootLayout;
        this.footnoteText = footnoteText;
        this.secondaryCard = secondaryCard;
        this.badgeText = badgeText;
        this.captionText = captionText;
    }
    /**
     * Each setter accepts null; what a null model shows is decided by the subclass's
     * implementation.
     */
    public abstract void setBanner(@Nullable GooglePayLauncher bannerModel);

    public abstract void setHeader(@Nullable CheckoutViewModel headerModel);

    public abstract void setSummary(@Nullable PaymentSelectionViewModel summaryModel);
}
