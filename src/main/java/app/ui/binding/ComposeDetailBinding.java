package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.pickers.DorveToViewModel;

/**
 * Base for a data-binding layout. It holds the views that carry IDs and the bound
 * DorveToViewModel, and subclasses do the actual binding. Every view field is final and
 * is set once, in the constructor.
 */
public abstract class ComposeDetailBinding extends ViewDataBinding {

    public final Button actionButton;

    public final ImageView arrowImage;

    public final ImageView avatarImage;

    public final ImageView badgeImage;

    public final ImageView closeImage;

    public final Guideline centerGuideline;

    public final CheckBox checkBox;

    public final ConstraintLayout contentLayout;

    public final TextView countText;

    public final TextView dateText;

    public final View dividerBottom;

    public final View dividerEnd;

    public final View dividerMiddle;

    public final View dividerTop;

    public final ComposeView composeView;

    public final Guideline headerGuideline;

    public final ConstraintLayout headerLayout;

    public final TextView headerText;

    public final ImageView iconImage;

    public final ConstraintLayout infoLayout;

    public final TextView infoText;

    public final ImageView infoImage;

    public final ImageView logoImage;

    public final ImageView menuImage;

    public final TextView priceText;

    public final TextView ratingText;

    public final ConstraintLayout rootLayout;

    public final NestedScrollView scrollView;

    public final Button secondaryButton;

    public final ConstraintLayout statusLayout;

    public final TextView subtitleText;

    public final ImageView statusImage;

    public final ImageView thumbnailImage;

    public final TextView titleText;

    public final TextView footerText;

    public final ConstraintLayout footerLayout;

    public final TextView valueText;

    public final ConstraintLayout actionLayout;

    /**
     * Holds the value last passed to setViewModel. It stays null until a model is set.
     */
    protected DorveToViewModel mSpreference;

    /**
     * The parameter order does not follow the field order, and some parameter names do not match
     * what they hold. Callers must pass views in exactly this order, because many of the
     * parameters share a type and a swapped argument would still compile.
     */
    protected ComposeDetailBinding(Object arrow, View view, int roundCornerProgressBar, ConstraintLayout actionLayout,
                                  Button actionButton, TextView countText, View dividerBottom, View dividerEnd,
                                  View dividerMiddle, View dividerTop, Guideline centerGuideline, ImageView arrowImage,
                                  ImageView avatarImage, ImageView badgeImage, ImageView closeImage, ImageView iconImage,
                                  ImageView infoImage, ImageView logoImage, ImageView menuImage, CheckBox checkBox,
                                  NestedScrollView scrollView, ConstraintLayout contentLayout, TextView dateText,
                                  ConstraintLayout footerLayout, TextView footerText, ConstraintLayout headerLayout,
                                  Button secondaryButton, ComposeView composeView, ImageView statusImage,
                                  ConstraintLayout infoLayout, TextView infoText, ImageView thumbnailImage,
                                  ConstraintLayout rootLayout, ConstraintLayout statusLayout, TextView headerText,
                                  Guideline headerGuideline, TextView priceText, TextView ratingText,
                                  TextView subtitleText, TextView titleText, TextView valueText) {
        // The first three arguments go to ViewDataBinding unchanged. The int is the base class's
        // local field count, whatever the parameter name suggests.
        super(arrow, view, roundCornerProgressBar);
        this.actionLayout = actionLayout;
        this.actionButton = actionButton;
        this.countText = countText;
        this.dividerBottom = dividerBottom;
        this.dividerEnd = dividerEnd;
        this.dividerMiddle = dividerMiddle;
        this.dividerTop = dividerTop;
        this.centerGuideline = centerGuideline;
        this.arrowImage = arrowImage;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.closeImage = closeImage;
        this.iconImage = iconImage;
        this.infoImage = infoImage;
        this.logoImage = logoImage;
        this.menuImage = menuImage;
        this.checkBox = checkBox;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.dateText = dateText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.headerLayout = headerLayout;
        this.secondaryButton = secondaryButton;
        this.composeView = composeView;
        this.statusImage = statusImage;
        this.infoLayout = infoLayout;
        this.infoText = infoText;
        this.thumbnailImage = thumbnailImage;
        this.rootLayout = rootLayout;
        this.statusLayout = statusLayout;
        this.headerText = headerText;
        this.headerGuideline = headerGuideline;
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    /**
     * Implemented by the subclass. It stores the model and schedules the bindings to rebind.
     */
    public abstract void setViewModel(DorveToViewModel model);
}
