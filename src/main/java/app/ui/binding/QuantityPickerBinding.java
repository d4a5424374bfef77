/*
 * Abstract binding for a picker card layout that holds fifteen views, from buttons, dividers and
 * texts to a NumberPicker, plus setViewModel for a PickerDetailsViewModel. The constructor takes
 * the views in an order that differs from the field declarations, and it assigns each one once to
 * a public final field, so callers read the views directly from the binding. This class declares
 * no inflate helper and no getter.
 */
package app.ui.binding;

import android.view.View;

public abstract class QuantityPickerBinding extends androidx.databinding.ViewDataBinding {

    public final com.google.android.material.card.MaterialCardView cardView;
    /**
     * Both dividers are typed as plain View, so only generic View calls are available on them.
     */
    public final android.view.View closedDivider;
    public final android.view.View dividerView;
    public final androidx.appcompat.widget.AppCompatImageView closeIcon;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final android.widget.TextView countView;
    public final android.widget.TextView labelView;
    public final com.google.android.material.button.MaterialButton primaryButton;
    public final android.widget.NumberPicker quantityPicker;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.Button secondaryButton;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    public final android.widget.ImageView imageView;
    public final android.widget.TextView messageView;
    /**
     * Neither read nor written in this class, and there is no getter for it.
     */
    protected app.reservation5.PickerDetailsViewModel mViewModel;

    protected QuantityPickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton primaryButton
        , android.widget.Button secondaryButton
        , com.google.android.material.card.MaterialCardView cardView
        , android.view.View closedDivider
        , android.view.View dividerView
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
        , android.widget.ImageView imageView
        , android.widget.TextView messageView
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.NumberPicker quantityPicker
        , android.widget.TextView countView
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.TextView labelView
        , androidx.appcompat.widget.AppCompatImageView closeIcon
    ) {
        // The arguments are positional: swapping two of the same type, such as titleView and
        // subtitleView, would still compile but silently cross the views.
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.cardView = cardView;
        this.closedDivider = closedDivider;
        this.dividerView = dividerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.imageView = imageView;
        this.messageView = messageView;
        this.contentLayout = contentLayout;
        this.quantityPicker = quantityPicker;
        this.countView = countView;
        this.rootLayout = rootLayout;
        this.labelView = labelView;
        this.closeIcon = closeIcon;
    }

    public abstract void setViewModel(app.reservation5.PickerDetailsViewModel viewModel);
}
