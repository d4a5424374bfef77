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
 * generated subclass binds viewModel.
 */
public abstract class ScreenBinding extends ViewDataBinding {
    protected CheckoutViewModel viewModel;
    public final ImageView headerImage;
    public final ConstraintLayout headerLayout;
    public final TextView headerTitle;
    public final TextView headerSubtitle;
    public final ConstraintLayout formLayout;
    public final TextInputEditText firstInput;
    public final TextInputLayout firstInputLayout;
    public final FrameLayout firstInputFrame;
    public final TextInputEditText secondInput;
    public final TextInputLayout secondInputLayout;
    public final FrameLayout secondInputFrame;
    public final TextInputEditText thirdInput;
    public final TextInputLayout thirdInputLayout;
    public final FrameLayout thirdInputFrame;
    public final TextView formTitle;
    public final TextView formMessage;
    public final LinearLayout formContainer;
    public final Button primaryButton;
    public final MaterialButton secondaryButton;
    public final TextInputEditText codeInput;
    public final Group codeGroup;
    public final TextInputLayout codeInputLayout;
    public final TextView codeTitle;
    public final TextView codeMessage;
    public final TextView codeError;
    public final ImageView codeIcon;
    public final Button applyButton;
    public final View firstDivider;
    public final View secondDivider;
    public final View thirdDivider;
    public final TextView summaryTitle;
    public final TextView summarySubtitle;
    public final ConstraintLayout summaryLayout;
    public final ImageView summaryIcon;
    public final ConstraintLayout detailsLayout;
    public final ConstraintLayout contentLayout;
    public final ImageView detailsIcon;
    public final TextView detailsTitle;
    public final RecyclerView itemsList;
    public final TextView itemsTitle;
    public final TextView itemsSubtitle;
    public final ImageView startIcon;
    public final ImageView endIcon;
    public final FrameLayout fourthInputFrame;
    public final TextInputEditText fourthInput;
    public final TextInputLayout fourthInputLayout;
    public final TextView fourthInputLabel;
    public final ConstraintLayout footerLayout;
    public final ImageButton infoButton;
    public final TextView footerTitle;
    public final TextView footerMessage;
    public final MaterialCardView footerCard;
    public final MaterialButton submitButton;
    public final TextView totalLabel;
    public final ComposeView composeView;
    public final TextView totalValue;
    public final TextView disclaimerText;

    /**
     * Arguments are assigned strictly by position. Reordering them here without matching the
     * subclass's call would wire the wrong views to the fields, and if the types happen to match
     * there would be no compile error.
     */
    protected ScreenBinding(Object obj, View view, int localFieldCount, ImageView headerImage, ConstraintLayout headerLayout, TextView headerTitle, TextView headerSubtitle, ConstraintLayout formLayout, TextInputEditText firstInput, TextInputLayout firstInputLayout, FrameLayout firstInputFrame, TextInputEditText secondInput, TextInputLayout secondInputLayout, FrameLayout secondInputFrame, TextInputEditText thirdInput, TextInputLayout thirdInputLayout, FrameLayout thirdInputFrame, TextView formTitle, TextView formMessage, LinearLayout formContainer, Button primaryButton, MaterialButton secondaryButton, TextInputEditText codeInput, Group codeGroup, TextInputLayout codeInputLayout, TextView codeTitle, TextView codeMessage, TextView codeError, ImageView codeIcon, Button applyButton, View firstDivider, View secondDivider, View thirdDivider, TextView summaryTitle, TextView summarySubtitle, ConstraintLayout summaryLayout, ImageView summaryIcon, ConstraintLayout detailsLayout, ConstraintLayout contentLayout, ImageView detailsIcon, TextView detailsTitle, RecyclerView itemsList, TextView itemsTitle, TextView itemsSubtitle, ImageView startIcon, ImageView endIcon, FrameLayout fourthInputFrame, TextInputEditText fourthInput, TextInputLayout fourthInputLayout, TextView fourthInputLabel, ConstraintLayout footerLayout, ImageButton infoButton, TextView footerTitle, TextView footerMessage, MaterialCardView footerCard, MaterialButton submitButton, TextView totalLabel, ComposeView composeView, TextView totalValue, TextView disclaimerText) {
        super(obj, view, localFieldCount);
        this.headerImage = headerImage;
        this.headerLayout = headerLayout;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.formLayout = formLayout;
        this.firstInput = firstInput;
        this.firstInputLayout = firstInputLayout;
        this.firstInputFrame = firstInputFrame;
        this.secondInput = secondInput;
        this.secondInputLayout = secondInputLayout;
        this.secondInputFrame = secondInputFrame;
        this.thirdInput = thirdInput;
        this.thirdInputLayout = thirdInputLayout;
        this.thirdInputFrame = thirdInputFrame;
        this.formTitle = formTitle;
        this.formMessage = formMessage;
        this.formContainer = formContainer;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.codeInput = codeInput;
        this.codeGroup = codeGroup;
        this.codeInputLayout = codeInputLayout;
        this.codeTitle = codeTitle;
        this.codeMessage = codeMessage;
        this.codeError = codeError;
        this.codeIcon = codeIcon;
        this.applyButton = applyButton;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.summaryTitle = summaryTitle;
        this.summarySubtitle = summarySubtitle;
        this.summaryLayout = summaryLayout;
        this.summaryIcon = summaryIcon;
        this.detailsLayout = detailsLayout;
        this.contentLayout = contentLayout;
        this.detailsIcon = detailsIcon;
        this.detailsTitle = detailsTitle;
        this.itemsList = itemsList;
        this.itemsTitle = itemsTitle;
        this.itemsSubtitle = itemsSubtitle;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.fourthInputFrame = fourthInputFrame;
        this.fourthInput = fourthInput;
        this.fourthInputLayout = fourthInputLayout;
        this.fourthInputLabel = fourthInputLabel;
        this.footerLayout = footerLayout;
        this.infoButton = infoButton;
        this.footerTitle = footerTitle;
        this.footerMessage = footerMessage;
        this.footerCard = footerCard;
        this.submitButton = submitButton;
        this.totalLabel = totalLabel;
        this.composeView = composeView;
        this.totalValue = totalValue;
        this.disclaimerText = disclaimerText;
    }

    /**
     * Implementations store the model and request a rebind.
     */
    public abstract void setViewModel(CheckoutViewModel viewModel);
}
