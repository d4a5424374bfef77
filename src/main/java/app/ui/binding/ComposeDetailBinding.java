/*
 * Holds the views of a scrolling detail screen for a data-binding layout. Text views, icons,
 * arrows, dividers and guidelines sit alongside a ComposeView, so Jetpack Compose content can be
 * placed inside the classic view hierarchy. Subclasses pass every view into the constructor once,
 * and those references never change afterwards. The only mutable state is the protected viewModel,
 * which subclasses fill through setViewModel.
 */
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

    public final Button submitButton;

    public final ImageView areaIcon;

    public final ImageView dateIcon;

    public final ImageView areaArrow;

    public final ImageView titleArrow;

    /**
     * A Guideline is never drawn; it only gives other views a position to constrain against, so
     * this field is useful only for reading or moving that position in code.
     */
    public final Guideline centerGuideline;

    public final CheckBox checkBox;

    public final ConstraintLayout areaSection;

    public final TextView countText;

    public final TextView subtitleText;

    public final View dividerBottom;

    public final View dividerEnd;

    public final View dividerMiddle;

    public final View dividerTop;

    /**
     * Bridge to Jetpack Compose: content set on this view is rendered as composables, and
     * composition runs only once the view is attached to a window.
     */
    public final ComposeView composeView;

    /**
     * This is the second guideline; with centerGuideline it gives the header and body views fixed
     * anchors to constrain against.
     */
    public final Guideline headerGuideline;

    public final ConstraintLayout headerLayout;

    public final TextView storeNameText;

    public final ImageView dateArrow;

    public final ConstraintLayout infoLayout;

    public final TextView addressText;

    public final ImageView partySizeArrow;

    public final ImageView timeArrow;

    public final ImageView partySizeIcon;

    public final TextView areaText;

    public final TextView titleText;

    public final ConstraintLayout rootLayout;

    /**
     * A NestedScrollView accepts only one direct child, so all scrolling content has to live
     * inside a single container within it.
     */
    public final NestedScrollView scrollView;

    public final Button wineDinnerButton;

    public final ConstraintLayout statusLayout;

    public final TextView dateText;

    public final ImageView statusImage;

    public final ImageView timeIcon;

    public final TextView partySizeText;

    public final TextView footerText;

    public final ConstraintLayout footerLayout;

    public final TextView timeText;

    /**
     * Assigned first in the constructor because it is the first view parameter after the three
     * values handed to the superclass.
     */
    public final ConstraintLayout externalSystemContainer;

    /**
     * The constructor never assigns this, so it stays null until a subclass sets it in
     * setViewModel, and code that reads it must allow for null.
     */
    protected DorveToViewModel viewModel;

    /**
     * The parameter order is not the field order. Each argument is matched to the field of the
     * same name, so a caller must pass views in the order shown here. For example, the third view
     * passed is countText, even though countText is declared well below submitButton.
     */
    protected ComposeDetailBinding(Object arrow, View view, int roundCornerProgressBar, ConstraintLayout externalSystemContainer,
                                  Button submitButton, TextView countText, View dividerBottom, View dividerEnd,
                                  View dividerMiddle, View dividerTop, Guideline centerGuideline, ImageView areaIcon,
                                  ImageView dateIcon, ImageView areaArrow, ImageView titleArrow, ImageView dateArrow,
                                  ImageView partySizeArrow, ImageView timeArrow, ImageView partySizeIcon, CheckBox checkBox,
                                  NestedScrollView scrollView, ConstraintLayout areaSection, TextView subtitleText,
                                  ConstraintLayout footerLayout, TextView footerText, ConstraintLayout headerLayout,
                                  Button wineDinnerButton, ComposeView composeView, ImageView statusImage,
                                  ConstraintLayout infoLayout, TextView addressText, ImageView timeIcon,
                                  ConstraintLayout rootLayout, ConstraintLayout statusLayout, TextView storeNameText,
                                  Guideline headerGuideline, TextView areaText, TextView titleText,
                                  TextView dateText, TextView partySizeText, TextView timeText) {
        // The superclass constructor has to run first. In ViewDataBinding its third argument is
        // the number of observable local fields, and the first is the binding component, here
        // named arrow.
        super(arrow, view, roundCornerProgressBar);
        // Each final field must be assigned exactly once on every path through the constructor.
        // Leaving any line out would stop the class from compiling.
        this.externalSystemContainer = externalSystemContainer;
        this.submitButton = submitButton;
        this.countText = countText;
        this.dividerBottom = dividerBottom;
        this.dividerEnd = dividerEnd;
        this.dividerMiddle = dividerMiddle;
        this.dividerTop = dividerTop;
        this.centerGuideline = centerGuideline;
        this.areaIcon = areaIcon;
        this.dateIcon = dateIcon;
        this.areaArrow = areaArrow;
        this.titleArrow = titleArrow;
        this.dateArrow = dateArrow;
        this.partySizeArrow = partySizeArrow;
        this.timeArrow = timeArrow;
        this.partySizeIcon = partySizeIcon;
        this.checkBox = checkBox;
        this.scrollView = scrollView;
        this.areaSection = areaSection;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.headerLayout = headerLayout;
        this.wineDinnerButton = wineDinnerButton;
        this.composeView = composeView;
        this.statusImage = statusImage;
        this.infoLayout = infoLayout;
        this.addressText = addressText;
        this.timeIcon = timeIcon;
        this.rootLayout = rootLayout;
        this.statusLayout = statusLayout;
        this.storeNameText = storeNameText;
        this.headerGuideline = headerGuideline;
        this.areaText = areaText;
        this.titleText = titleText;
        this.dateText = dateText;
        this.partySizeText = partySizeText;
        this.timeText = timeText;
    }

    /**
     * Subclasses decide how the model reaches the views; this base keeps no logic for it.
     */
    public abstract void setViewModel(DorveToViewModel model);
}
