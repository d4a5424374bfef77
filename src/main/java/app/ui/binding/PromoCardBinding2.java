/*
 * Declares references to the views of a promotional card bound to a PaymentSelectionViewModel:
 * image and badge views, title, price and subtitle text, two guidelines and a frame inside a
 * Material card. The constructor only stores what a subclass passes in, and setViewModel is left
 * for that subclass to implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.checkout.PaymentSelectionViewModel;

public abstract class PromoCardBinding2 extends ViewDataBinding {
    public final ImageView image;
    public final TextView title;
    public final MaterialCardView card;
    public final Guideline startGuide;
    public final FrameLayout frame;
    public final ImageView badgeImage;
    public final TextView badgeText;
    public final Guideline endGuide;
    public final TextView price;
    public final TextView subtitle;
    @Bindable
    protected PaymentSelectionViewModel viewModel;

    protected PromoCardBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView title, MaterialCardView card, Guideline startGuide, FrameLayout frame, ImageView badgeImage, TextView badgeText, Guideline endGuide, TextView price, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.title = title;
        this.card = card;
        this.startGuide = startGuide;
        this.frame = frame;
        this.badgeImage = badgeImage;
        this.badgeText = badgeText;
        this.endGuide = endGuide;
        this.price = price;
        this.subtitle = subtitle;
    }

    public abstract void setViewModel(@Nullable PaymentSelectionViewModel viewModel);
}
