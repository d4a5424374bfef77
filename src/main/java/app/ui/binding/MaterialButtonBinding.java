/*
 * Base for a data-binding layout that pairs a ComposeView with text rows, separators, a back image
 * and two MaterialButtons. Subclasses pass the views into the constructor, which stores them in
 * public final fields, and setVmodel fills the protected ReservationDetailsViewModel reference.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.reservation.ui2.ReservationDetailsViewModel;

public abstract class MaterialButtonBinding extends ViewDataBinding {

    public final TextView captionText;

    public final TextView categoryText;

    public final ComposeView composeView;

    public final TextView footerText;

    public final Guideline guideBottom2;

    public final Guideline guideEnd;

    public final ImageView imageBack;

    /**
     * Filled from the constructor's progressBar argument, because arguments are matched by
     * position.
     */
    public final MaterialButton negativeButton;

    public final MaterialButton positiveButton;

    public final TextView priceText;

    public final TextView ratingText;

    public final ConstraintLayout rootLayout;

    public final View separatorOne;

    public final View separatorThree;

    public final View separatorTwo;

    public final TextView stateText;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Left null by the constructor, so it holds a value only after a subclass sets it in
     * setVmodel.
     */
    protected ReservationDetailsViewModel mVmodel;

    /**
     * Arguments map by position, and many names disagree with their targets. pager becomes
     * positiveButton, progressBar becomes negativeButton, imageView becomes titleText, titleView
     * becomes priceText, separatorLineBottom becomes separatorTwo, separatorLineTop becomes
     * separatorThree, guideline becomes guideBottom2 and guideline2 becomes guideEnd.
     */
    protected MaterialButtonBinding(Object component, View root, int card_radius, MaterialButton pager, MaterialButton progressBar, TextView imageView,
                                   TextView textView, TextView subtitleView, ImageView resizeImageView, TextView titleView, View separatorLine,
                                   View separatorLineBottom, View separatorLineTop, Guideline guideline, ConstraintLayout constraintLayout,
                                   TextView textView2, TextView textView3, ComposeView composeView, Guideline guideline2, TextView textView5,
                                   TextView textView6) {
        // The third value is the ViewDataBinding count of observable local fields; it is named
        // card_radius here.
        super(component, root, card_radius);
        this.positiveButton = pager;
        this.negativeButton = progressBar;
        this.titleText = imageView;
        this.stateText = textView;
        this.subtitleText = subtitleView;
        this.imageBack = resizeImageView;
        this.priceText = titleView;
        this.separatorOne = separatorLine;
        this.separatorTwo = separatorLineBottom;
        this.separatorThree = separatorLineTop;
        this.guideBottom2 = guideline;
        this.rootLayout = constraintLayout;
        this.categoryText = textView2;
        this.ratingText = textView3;
        this.composeView = composeView;
        this.guideEnd = guideline2;
        this.captionText = textView5;
        this.footerText = textView6;
    }

    /**
     * Abstract, so how the model is stored and bound is decided by each subclass.
     */
    public abstract void setVmodel(ReservationDetailsViewModel model);
}
