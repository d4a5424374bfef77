/*
 * Abstract holder for the views of a picker screen, covering buttons, a card, dividers,
 * guidelines, text views, an icon, a NumberPicker and two nested layouts, plus a nullable
 * PickerDetailsState. A subclass locates the views, passes them in the fixed constructor order and
 * supplies setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.pickers.PickerDetailsState;

/**
 * All seventeen view fields are public and final, so callers can reach a view directly but cannot
 * swap it after construction.
 */
public abstract class PickerLayoutBinding extends ViewDataBinding {

    // views
    @NonNull
    public final MaterialButton confirmButton;
    @NonNull
    public final Button phoneButton;
    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final View topDivider;
    /**
     * Guidelines are ConstraintLayout positioning guides; they are kept only for reference and
     * draw nothing.
     */
    @NonNull
    public final Guideline topGuideline;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final TextView selectionText;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final NumberPicker numberPicker;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final TextView storeNameText;
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final Guideline bottomGuideline;
    // variables
    @Nullable
    protected PickerDetailsState viewModel;

    /**
     * Arguments are positional: a subclass must pass each view in this exact order, since several
     * neighbouring parameters share a type and a mix-up would still compile.
     */
    protected PickerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MaterialButton confirmButton
            , Button phoneButton
            , MaterialCardView card
            , View topDivider
            , Guideline topGuideline
            , View bottomDivider
            , TextView selectionText
            , TextView subtitleView
            , ImageView iconView
            , TextView addressText
            , ConstraintLayout rootLayout
            , NumberPicker numberPicker
            , TextView infoText
            , ConstraintLayout footerLayout
            , TextView storeNameText
            , AppCompatImageView closeIcon
            , Guideline bottomGuideline
    ) {
        // The base binding is set up before the final fields are assigned; the local field count
        // tells it how many observables the subclass will track.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.phoneButton = phoneButton;
        this.card = card;
        this.topDivider = topDivider;
        this.topGuideline = topGuideline;
        this.bottomDivider = bottomDivider;
        this.selectionText = selectionText;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.addressText = addressText;
        this.rootLayout = rootLayout;
        this.numberPicker = numberPicker;
        this.infoText = infoText;
        this.footerLayout = footerLayout;
        this.storeNameText = storeNameText;
        this.closeIcon = closeIcon;
        this.bottomGuideline = bottomGuideline;
    }

    /**
     * Subclasses store the state and decide which dirty bits it sets.
     */
    public abstract void setViewModel(@Nullable PickerDetailsState viewModel);
}
