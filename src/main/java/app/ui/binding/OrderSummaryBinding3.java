/*
 * Abstract binding for an order hand-off screen with two selectable options, curbside and
 * delivery. Each option is built from a layout, an icon and a text, and the screen also has a
 * hand-off button, a footer icon, a frame and a fragment container. This class only stores the
 * view references a subclass constructor passes in, plus the bound DeliveryAddressViewModel.
 * Turning model state into view state is left to the subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;

import app.delivery.DeliveryAddressViewModel;

public abstract class OrderSummaryBinding3 extends ViewDataBinding {

    public final FrameLayout container;
    public final ConstraintLayout curbsideOption;
    public final ImageView curbsideSelectedIcon;
    public final TextView curbsideSelectedText;
    public final ConstraintLayout deliveryOption;
    public final ImageView deliverySelectedIcon;
    public final TextView deliverySelectedText;
    public final FragmentContainerView fragmentContainer;
    public final Guideline guideline;
    public final MaterialButton handOffButton;
    public final ImageView handOffFooterIcon;
    protected DeliveryAddressViewModel mOrderSummary;

    /**
     * The parameters come in a different order from the field declarations. A subclass must pass
     * views in this parameter order: several views share a type, so a swap would compile but put a
     * view in the wrong field.
     */
    protected OrderSummaryBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        , MaterialButton handOffButton
        , ImageView curbsideSelectedIcon
        , TextView curbsideSelectedText
        , ConstraintLayout curbsideOption
        , ConstraintLayout deliveryOption
        , ImageView deliverySelectedIcon
        , TextView deliverySelectedText
        , FragmentContainerView fragmentContainer
        , Guideline guideline
        , ImageView handOffFooterIcon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.handOffButton = handOffButton;
        this.curbsideSelectedIcon = curbsideSelectedIcon;
        this.curbsideSelectedText = curbsideSelectedText;
        this.curbsideOption = curbsideOption;
        this.deliveryOption = deliveryOption;
        this.deliverySelectedIcon = deliverySelectedIcon;
        this.deliverySelectedText = deliverySelectedText;
        this.fragmentContainer = fragmentContainer;
        this.guideline = guideline;
        this.handOffFooterIcon = handOffFooterIcon;
    }
    /**
     * No getter is declared; the value stays in the protected mOrderSummary field.
     */
    public abstract void setOrderSummary(DeliveryAddressViewModel OrderSummary);

}
