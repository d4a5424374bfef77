/*
 * Declares the views of the checkout layout as public final fields and keeps a CheckoutViewModel
 * named presenter. The constructor assigns every view once, so the fields cannot be reassigned
 * after construction. Binding presenter to those views is left to the abstract setPresenter.
 * getPresenter returns the stored value, which is null until a setter writes it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.basket.state.CheckoutViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The base binding for the checkout screen. It holds every view found in the layout, and the
 * generated subclass binds presenter.
 */
public abstract class ScreenBinding extends ViewDataBinding {
    /**
     * Protected, so it is written only by a subclass or within the package; getPresenter exposes
     * it for reading.
     */
    protected CheckoutViewModel presenter;
    public final ImageView headerImage;
    public final ConstraintLayout loyaltyLayout;
    public final TextView headerTitle;
    public final TextView handoffTimeTextView;
    public final ConstraintLayout handoffTimeLayout;
    /**
     * Car colour, make and model each use three views: a TextInputEditText inside a
     * TextInputLayout, plus a FrameLayout. The phone field further down has the same three views.
     */
    public final TextInputEditText carColorEditText;
    public final TextInputLayout carColorInputLayout;
    public final FrameLayout carColorFrame;
    public final TextInputEditText carMakeEditText;
    public final TextInputLayout carMakeInputLayout;
    public final FrameLayout carMakeFrame;
    public final TextInputEditText carModelEditText;
    public final TextInputLayout carModelInputLayout;
    public final FrameLayout carModelFrame;
    /**
     * The note, instruction counter, limit warning and character count views are separate fields,
     * so each can be shown or updated on its own.
     */
    public final TextView noteTextView;
    public final TextView instructionsMaxCountText;
    public final LinearLayout instructionsCounterLayout;
    public final Button errorButton;
    public final MaterialButton checkoutButton;
    public final TextInputEditText specialInstructionsEditText;
    /**
     * A ConstraintLayout Group, whose visibility ConstraintLayout applies to every view the group
     * references in the layout.
     */
    public final Group deliveryGroup;
    public final TextInputLayout codeInputLayout;
    public final TextView handoffLabelTextView;
    public final TextView codeMessage;
    public final TextView addressTextView;
    public final ImageView codeIcon;
    public final Button rewardsButton;
    /**
     * The three dividers are typed as plain View, so only View methods are available without a
     * cast.
     */
    public final View rewardsDivider;
    public final View secondDivider;
    public final View thirdDivider;
    public final TextView instructionsLimitWarning;
    public final TextView instructionsCounterLabel;
    public final ConstraintLayout emptyBasketLayout;
    public final ImageView scheduleChevronImage;
    public final ConstraintLayout detailsLayout;
    public final ConstraintLayout contentLayout;
    public final ImageView rewardIconImage;
    public final TextView detailsTitle;
    /**
     * Only the field lives here; no adapter or layout manager is set on it.
     */
    public final RecyclerView productsRecyclerView;
    public final TextView instructionsCharCountText;
    public final TextView infoTextView;
    public final ImageView handoffIconImage;
    public final ImageView advanceOrderIconImage;
    public final FrameLayout phoneFrame;
    public final TextInputEditText phoneEditText;
    public final TextInputLayout phoneInputLayout;
    public final TextView curbsideTextView;
    public final ConstraintLayout footerLayout;
    /**
     * An ImageButton, unlike rewardsButton and errorButton, which are plain Buttons.
     */
    public final ImageButton removeRewardButton;
    public final TextView rewardAppliedLabel;
    public final TextView rewardAppliedTextView;
    /**
     * The rewards card, button, icon and applied and available labels are separate fields, so each
     * can be bound on its own.
     */
    public final MaterialCardView rewardsCard;
    public final MaterialButton loyaltyButton;
    public final TextView noAdvanceOrderTextView;
    /**
     * A ComposeView inside this view-based layout; this class never sets its content.
     */
    public final ComposeView composeView;
    public final TextView rewardAvailableTextView;
    public final TextView rewardAvailableLabel;

    /**
     * Every argument is stored in the field of the same name, in argument order. Adding, removing
     * or reordering a view means changing this signature and the subclass's super call together,
     * or the positional arguments will end up in the wrong fields.
     */
    protected ScreenBinding(Object obj, View view, int localFieldCount, ImageView headerImage, ConstraintLayout loyaltyLayout, TextView headerTitle, TextView handoffTimeTextView, ConstraintLayout handoffTimeLayout, TextInputEditText carColorEditText, TextInputLayout carColorInputLayout, FrameLayout carColorFrame, TextInputEditText carMakeEditText, TextInputLayout carMakeInputLayout, FrameLayout carMakeFrame, TextInputEditText carModelEditText, TextInputLayout carModelInputLayout, FrameLayout carModelFrame, TextView noteTextView, TextView instructionsMaxCountText, LinearLayout instructionsCounterLayout, Button errorButton, MaterialButton checkoutButton, TextInputEditText specialInstructionsEditText, Group deliveryGroup, TextInputLayout codeInputLayout, TextView handoffLabelTextView, TextView codeMessage, TextView addressTextView, ImageView codeIcon, Button rewardsButton, View rewardsDivider, View secondDivider, View thirdDivider, TextView instructionsLimitWarning, TextView instructionsCounterLabel, ConstraintLayout emptyBasketLayout, ImageView scheduleChevronImage, ConstraintLayout detailsLayout, ConstraintLayout contentLayout, ImageView rewardIconImage, TextView detailsTitle, RecyclerView productsRecyclerView, TextView instructionsCharCountText, TextView infoTextView, ImageView handoffIconImage, ImageView advanceOrderIconImage, FrameLayout phoneFrame, TextInputEditText phoneEditText, TextInputLayout phoneInputLayout, TextView curbsideTextView, ConstraintLayout footerLayout, ImageButton removeRewardButton, TextView rewardAppliedLabel, TextView rewardAppliedTextView, MaterialCardView rewardsCard, MaterialButton loyaltyButton, TextView noAdvanceOrderTextView, ComposeView composeView, TextView rewardAvailableTextView, TextView rewardAvailableLabel) {
        super(obj, view, localFieldCount);
        this.headerImage = headerImage;
        this.loyaltyLayout = loyaltyLayout;
        this.headerTitle = headerTitle;
        this.handoffTimeTextView = handoffTimeTextView;
        this.handoffTimeLayout = handoffTimeLayout;
        this.carColorEditText = carColorEditText;
        this.carColorInputLayout = carColorInputLayout;
        this.carColorFrame = carColorFrame;
        this.carMakeEditText = carMakeEditText;
        this.carMakeInputLayout = carMakeInputLayout;
        this.carMakeFrame = carMakeFrame;
        this.carModelEditText = carModelEditText;
        this.carModelInputLayout = carModelInputLayout;
        this.carModelFrame = carModelFrame;
        this.noteTextView = noteTextView;
        this.instructionsMaxCountText = instructionsMaxCountText;
        this.instructionsCounterLayout = instructionsCounterLayout;
        this.errorButton = errorButton;
        this.checkoutButton = checkoutButton;
        this.specialInstructionsEditText = specialInstructionsEditText;
        this.deliveryGroup = deliveryGroup;
        this.codeInputLayout = codeInputLayout;
        this.handoffLabelTextView = handoffLabelTextView;
        this.codeMessage = codeMessage;
        this.addressTextView = addressTextView;
        this.codeIcon = codeIcon;
        this.rewardsButton = rewardsButton;
        this.rewardsDivider = rewardsDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.instructionsLimitWarning = instructionsLimitWarning;
        this.instructionsCounterLabel = instructionsCounterLabel;
        this.emptyBasketLayout = emptyBasketLayout;
        this.scheduleChevronImage = scheduleChevronImage;
        this.detailsLayout = detailsLayout;
        this.contentLayout = contentLayout;
        this.rewardIconImage = rewardIconImage;
        this.detailsTitle = detailsTitle;
        this.productsRecyclerView = productsRecyclerView;
        this.instructionsCharCountText = instructionsCharCountText;
        this.infoTextView = infoTextView;
        this.handoffIconImage = handoffIconImage;
        this.advanceOrderIconImage = advanceOrderIconImage;
        this.phoneFrame = phoneFrame;
        this.phoneEditText = phoneEditText;
        this.phoneInputLayout = phoneInputLayout;
        this.curbsideTextView = curbsideTextView;
        this.footerLayout = footerLayout;
        this.removeRewardButton = removeRewardButton;
        this.rewardAppliedLabel = rewardAppliedLabel;
        this.rewardAppliedTextView = rewardAppliedTextView;
        this.rewardsCard = rewardsCard;
        this.loyaltyButton = loyaltyButton;
        this.noAdvanceOrderTextView = noAdvanceOrderTextView;
        this.composeView = composeView;
        this.rewardAvailableTextView = rewardAvailableTextView;
        this.rewardAvailableLabel = rewardAvailableLabel;
    }

    /**
     * Returns the field directly with no lock; it is null until setPresenter has been called.
     */
    public CheckoutViewModel getPresenter() {
        return presenter;
    }

    /**
     * The generated subclass implements this setter and decides which views react to the
     * presenter.
     */
    public abstract void setPresenter(CheckoutViewModel presenter);
}
