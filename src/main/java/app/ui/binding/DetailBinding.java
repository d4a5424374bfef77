/*
 * Abstract binding that gives direct, typed access to each view of a detail layout built around a
 * ReservationViewModel2. The views range from text and image views to buttons, dividers,
 * guidelines, nested layouts and a scroll container. All view references are public final and set
 * once in the constructor, so callers can read them but never repoint them. The model lives in the
 * protected viewModel field, is read through getViewModel and is replaced only through the
 * abstract setViewModel, leaving each subclass to choose which views refresh and when.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.reservation5.ReservationViewModel2;

public abstract class DetailBinding extends ViewDataBinding {

    public final TextView titleText;

    public final ConstraintLayout contentLayout;

    public final MaterialButton primaryButton;

    public final ConstraintLayout bottomLayout;

    public final TextView priceText;

    public final TextView quantityText;

    public final TextView descriptionText;

    public final ImageView imageView;

    public final Button addButton;

    public final TextView nameText;

    public final TextView calorieText;

    public final ConstraintLayout optionsLayout;

    /**
     * The dividers are held only as plain View references, so only View methods are available on
     * them without a cast.
     */
    public final View divider1;

    public final View divider2;

    public final View divider3;

    public final View divider4;

    public final View divider5;

    public final View divider6;

    public final Button secondaryButton;

    /**
     * A Guideline is a ConstraintLayout helper that positions other views and draws nothing
     * itself. It is kept here like any other view reference.
     */
    public final Guideline guideline;

    public final ImageView icon1;

    public final ImageView icon2;

    public final ImageView icon3;

    public final ImageView icon4;

    public final ImageView icon5;

    public final ImageView icon6;

    public final ImageView icon7;

    public final ImageView icon8;

    public final ImageView icon9;

    public final TextView subtitleText;

    public final ConstraintLayout sectionLayout;

    public final TextView sectionTitle;

    public final ImageView sectionIcon;

    public final TextView sectionText;

    public final ConstraintLayout footerLayout;

    public final TextView footerText;

    /**
     * The scroll container is exposed so callers can control scrolling directly.
     */
    public final NestedScrollView scrollView;

    public final ConstraintLayout mainLayout;

    public final TextView infoText;

    public final TextView infoSubtext;

    public final Guideline guideline2;

    public final TextView label1;

    public final TextView label2;

    public final TextView label3;

    public final TextView label4;

    public final TextView label5;

    public final TextView label6;

    public final ConstraintLayout bottomBar;

    public final TextView extraText1;

    public final TextView extraText2;

    /**
     * Null until assigned. getViewModel returns it as is, so callers must handle null.
     */
    protected ReservationViewModel2 viewModel;

    /**
     * Takes the views in a fixed positional order that must match the assignments below. Many
     * parameters share the TextView or ImageView type, so swapping two of them would still compile
     * but store the wrong view in a field.
     */
    protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, ConstraintLayout contentLayout, MaterialButton primaryButton,
            ConstraintLayout bottomLayout, TextView priceText, TextView quantityText,
            TextView descriptionText, ImageView imageView, Button addButton, TextView nameText,
            TextView calorieText, ConstraintLayout optionsLayout, View divider1, View divider2,
            View divider3, View divider4, View divider5, View divider6, Button secondaryButton,
            Guideline guideline, ImageView icon1, ImageView icon2, ImageView icon3,
            ImageView icon4, ImageView icon5, ImageView icon6, ImageView icon7, ImageView icon8,
            ImageView icon9, TextView subtitleText, ConstraintLayout sectionLayout,
            TextView sectionTitle, ImageView sectionIcon, TextView sectionText,
            ConstraintLayout footerLayout, TextView footerText, NestedScrollView scrollView,
            ConstraintLayout mainLayout, TextView infoText, TextView infoSubtext,
            Guideline guideline2, TextView label1, TextView label2, TextView label3,
            TextView label4, TextView label5, TextView label6, ConstraintLayout bottomBar,
            TextView extraText1, TextView extraText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.primaryButton = primaryButton;
        this.bottomLayout = bottomLayout;
        this.priceText = priceText;
        this.quantityText = quantityText;
        this.descriptionText = descriptionText;
        this.imageView = imageView;
        this.addButton = addButton;
        this.nameText = nameText;
        this.calorieText = calorieText;
        this.optionsLayout = optionsLayout;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.secondaryButton = secondaryButton;
        this.guideline = guideline;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.icon7 = icon7;
        this.icon8 = icon8;
        this.icon9 = icon9;
        this.subtitleText = subtitleText;
        this.sectionLayout = sectionLayout;
        this.sectionTitle = sectionTitle;
        this.sectionIcon = sectionIcon;
        this.sectionText = sectionText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.scrollView = scrollView;
        this.mainLayout = mainLayout;
        this.infoText = infoText;
        this.infoSubtext = infoSubtext;
        this.guideline2 = guideline2;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.bottomBar = bottomBar;
        this.extraText1 = extraText1;
        this.extraText2 = extraText2;
    }

    /**
     * Returns the stored model directly, which is null if none has been set.
     */
    public ReservationViewModel2 getViewModel() {
        return viewModel;
    }

    /**
     * Abstract, so each concrete binding controls how a new model schedules view updates.
     */
    public abstract void setViewModel(ReservationViewModel2 viewModel);
}
