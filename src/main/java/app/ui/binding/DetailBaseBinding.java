/*
 * Holds the views of a detail layout for data binding. A concrete subclass maps the inflated
 * layout into constructor arguments, and this class stores each view in a public final field so
 * callers can reach it without a lookup. It also keeps one WaitlistViewModel variable, which the
 * subclass binds by implementing setDetailViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.reservation5.WaitlistViewModel;

public abstract class DetailBaseBinding extends ViewDataBinding {

    public final TextView nameText;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final MaterialButton fourthButton;
    public final MaterialButton fifthButton;
    public final ConstraintLayout headerLayout;
    public final TextView subtitleText;
    public final MaterialCardView summaryCard;
    public final Guideline startGuide;
    public final View dividerTop;
    public final View dividerBottom;
    public final View dividerLeft;
    public final View dividerRight;
    public final Guideline endGuide;
    public final TextView priceText;
    public final TextView dateText;
    public final ImageView iconLeft;
    public final ConstraintLayout contentLayout;
    public final TextView timeText;
    public final TextView durationText;
    public final ImageView iconRight;
    public final ImageView iconCenter;
    public final TextView labelText;
    public final TextView titleText;
    public final CardView badgeCard;
    public final TextView secondaryValueText;
    public final TextView valueText;
    public final TextView fourthValueText;
    public final ConstraintLayout footerLayout;
    public final TextView fifthValueText;
    public final Guideline centerGuide;
    public final TextView sixthValueText;
    public final TextView codeText;
    public final TextView eighthValueText;
    public final TextView ninthValueText;
    /**
     * Declared here for subclasses. This class neither assigns nor reads it, so it stays null
     * unless a subclass implementation of the setter stores a value.
     */
    protected WaitlistViewModel detailViewModel;

    /**
     * Passes the binding component, root view and count through to ViewDataBinding, then copies
     * the remaining arguments into fields in order. Parameter names do not always match the
     * fields: the parameter named labelText fills secondaryValueText, textView7 fills labelText,
     * and voucherLayout fills footerLayout. A subclass must therefore pass views by position, not
     * by name.
     */
    protected DetailBaseBinding(Object object, View view, int intValue, TextView textView, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3, MaterialButton materialButton4, MaterialButton materialButton5, ConstraintLayout headerLayout, TextView textView2, MaterialCardView summaryCard, Guideline startGuide, View view2, View view3, View view4, View view5, Guideline endGuide, TextView textView3, TextView textView4, ImageView imageView, ConstraintLayout constraintLayout, TextView textView5, TextView textView6, ImageView imageView2, ImageView imageView3, TextView textView7, TextView textView9, CardView cardView, TextView labelText, TextView textView11, TextView textView12, ConstraintLayout voucherLayout, TextView textView14, Guideline centerGuide, TextView textView16, TextView textView17, TextView textView18, TextView textView19) {
        // The int is the number of observable local fields the subclass registers through
        // updateLiveDataRegistration. For comparison, the subclasses in this package pass 2, 1 or
        // 0 to match the registration slots they use.
        super(object, view, intValue);
        this.nameText = textView;
        this.firstButton = materialButton;
        this.secondButton = materialButton2;
        this.thirdButton = materialButton3;
        this.fourthButton = materialButton4;
        this.fifthButton = materialButton5;
        this.headerLayout = headerLayout;
        this.subtitleText = textView2;
        this.summaryCard = summaryCard;
        this.startGuide = startGuide;
        this.dividerTop = view2;
        this.dividerBottom = view3;
        this.dividerLeft = view4;
        this.dividerRight = view5;
        this.endGuide = endGuide;
        this.priceText = textView3;
        this.dateText = textView4;
        this.iconLeft = imageView;
        this.contentLayout = constraintLayout;
        this.timeText = textView5;
        this.durationText = textView6;
        this.iconRight = imageView2;
        this.iconCenter = imageView3;
        this.labelText = textView7;
        this.titleText = textView9;
        this.badgeCard = cardView;
        this.secondaryValueText = labelText;
        this.valueText = textView11;
        this.fourthValueText = textView12;
        this.footerLayout = voucherLayout;
        this.fifthValueText = textView14;
        this.centerGuide = centerGuide;
        this.sixthValueText = textView16;
        this.codeText = textView17;
        this.eighthValueText = textView18;
        this.ninthValueText = textView19;
    }

    /**
     * Implementations must accept null, as the annotation states. This base class never calls the
     * setter itself.
     */
    public abstract void setDetailViewModel(@Nullable WaitlistViewModel detailViewModel);
}
