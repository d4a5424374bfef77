/*
 * Declares the view fields of a time-selection layout and the view-model slot that subclasses
 * fill. The constructor stores each passed view once in a public final field, so callers reach the
 * views directly. setViewModel is left abstract, so a subclass must store the
 * TimeSelectionViewModel in viewModel and schedule its own bindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.normerio.ui.order.handoff.timeselection.TimeSelectionViewModel;

public abstract class TimeSelectionBinding extends ViewDataBinding {

    public final Button confirmButton;
    public final ConstraintLayout container;
    public final View divider;
    public final View headerView;
    public final ImageView iconImage;
    public final AppCompatImageView leftIcon;
    public final TextView hintText;
    public final AppCompatImageView rightIcon;
    public final TextView statusText;
    public final TextView titleText;
    public final ConstraintLayout timeContainer;
    public final NumberPicker timePicker;
    public final TextView subtitleText;
    /**
     * Stays null until a subclass's setViewModel assigns it.
     */
    protected TimeSelectionViewModel viewModel;
    public final AppCompatImageView arrowIcon;

    /**
     * The parameters come in a fixed order that differs from the field order, so subclasses must
     * pass views by position in this order, for example titleText fifth and timePicker last.
     */
    protected TimeSelectionBinding(Object bindingComponent, View view, int localFieldCount
            , Button confirmButton
            , ConstraintLayout container
            , View divider
            , View headerView
            , TextView titleText
            , TextView subtitleText
            , ImageView iconImage
            , TextView statusText
            , ConstraintLayout timeContainer
            , AppCompatImageView leftIcon
            , AppCompatImageView rightIcon
            , TextView hintText
            , AppCompatImageView arrowIcon
            , NumberPicker timePicker
    ) {
        // localFieldCount tells the base binding how many observable fields the subclass will
        // register.
        super(bindingComponent, view, localFieldCount);
        this.confirmButton = confirmButton;
        this.container = container;
        this.divider = divider;
        this.headerView = headerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.statusText = statusText;
        this.timeContainer = timeContainer;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.hintText = hintText;
        this.arrowIcon = arrowIcon;
        this.timePicker = timePicker;
    }

    public abstract void setViewModel(TimeSelectionViewModel ViewModel);

}
