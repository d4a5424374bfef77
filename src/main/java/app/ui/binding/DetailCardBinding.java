/*
 * Declares the views of a card showing a title, subtitle, icon, an estimated-arrival card and an
 * action button, together with an OrderConfirmationViewModel that a subclass sets and getViewModel
 * exposes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.checkout2.OrderConfirmationViewModel;

public abstract class DetailCardBinding extends ViewDataBinding {
    public final Button actionButton;

    public final MaterialCardView cardEstimatedArrivalTime;

    public final ImageView imageIcon;

    public final TextView subtitle;

    public final TextView textTitle;

    protected OrderConfirmationViewModel viewModel;

    /**
     * Returns null until a model has been stored in viewModel.
     */
    public OrderConfirmationViewModel getViewModel() { return viewModel; }

    /**
     * The first TextView becomes textTitle and the second becomes subtitle.
     */
    protected DetailCardBinding(Object obj, View view, int i, TextView textView, TextView textView2, ImageView imageView, MaterialCardView materialCardView, Button button) {
        super(obj, view, i);
        this.textTitle = textView;
        this.subtitle = textView2;
        this.imageIcon = imageView;
        this.cardEstimatedArrivalTime = materialCardView;
        this.actionButton = button;
    }

    public abstract void setViewModel(OrderConfirmationViewModel orderConfirmationViewModel);
}
