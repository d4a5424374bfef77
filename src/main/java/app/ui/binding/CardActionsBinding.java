/*
 * Exposes the views of a card layout as final fields and holds the BasketProductUiModel shown in
 * it. A subclass implements setViewModel and the binding logic. The static inflate methods inflate
 * the layout through ViewDataBinding.inflateInternal and cast the result to this type. The
 * three-argument form only adds the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.basket.state.BasketProductUiModel;

public abstract class CardActionsBinding extends ViewDataBinding {

    @NonNull
    public final Barrier barrier;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final MaterialButton tertiaryButton;
    /**
     * Written by the subclass's setViewModel and read back by getViewModel; it stays null until a
     * model is set.
     */
    protected BasketProductUiModel viewModel;
    /**
     * Stores each view in the field of the same name, in argument order. A subclass must pass the
     * views in exactly this order, because several arguments share a type and swapping two of them
     * still compiles.
     */
    protected CardActionsBinding(Object component, View root, int localFieldId, Barrier barrier, ConstraintLayout rootLayout, CardView cardView, MaterialButton primaryButton, MaterialButton secondaryButton, TextView titleText, TextView subtitleText, AppCompatImageView iconImage, TextView valueText, TextView priceText, TextView noteText, MaterialButton tertiaryButton) {
        super(component, root, localFieldId);
        this.barrier = barrier;
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.priceText = priceText;
        this.noteText = noteText;
        this.tertiaryButton = tertiaryButton;
    }
    @Nullable
    public BasketProductUiModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable BasketProductUiModel viewModel);

    @NonNull
    public static CardActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CardActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the binding created for the inflated layout is not
        // a CardActionsBinding.
        return (CardActionsBinding) ViewDataBinding.inflateInternal(inflater, 2131558537, root, attachToRoot, component);
    }
}
