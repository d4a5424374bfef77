/*
 * Holds fourteen views passed in by a concrete subclass for data binding: six image views, two
 * Groups, a Flow helper, a ConstraintLayout, two text views and two buttons. It also keeps a
 * HomeViewModel slot, which the subclass fills through setSlotViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;

public abstract class ScheduleBaseBinding extends ViewDataBinding {

    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final Group groupOne;
    public final ImageView iconFour;
    public final TextView titleText;
    public final Group groupTwo;
    public final TextView descriptionText;
    public final ImageView imageView;
    public final ConstraintLayout rootLayout;
    public final Button actionButton;
    public final Flow flowLayout;
    public final ImageView iconFive;
    public final Button secondaryButton;

    /**
     * This class never assigns it, so it stays null unless a subclass implementation of
     * setSlotViewModel stores it.
     */
    protected HomeViewModel slotViewModel;

    /**
     * Copies arguments to fields by position. textView fills titleText, textView4 fills
     * descriptionText and button fills actionButton.
     */
    protected ScheduleBaseBinding(Object object, View view, int intValue, ImageView iconOne, ImageView iconTwo, ImageView iconThree, Group groupOne, ImageView iconFour, TextView textView, Group groupTwo, TextView textView4, ImageView imageView, ConstraintLayout rootLayout, Button button, Flow flowLayout, ImageView iconFive, Button secondaryButton) {
        super(object, view, intValue);
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.groupOne = groupOne;
        this.iconFour = iconFour;
        this.titleText = textView;
        this.groupTwo = groupTwo;
        this.descriptionText = textView4;
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.actionButton = button;
        this.flowLayout = flowLayout;
        this.iconFive = iconFive;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Implementations must accept null, as the annotation states.
     */
    public abstract void setSlotViewModel(@Nullable HomeViewModel slotViewModel);
}
