/*
 * Abstract data-binding base for a card with a title, an icon and a check mark inside nested
 * layouts, using a DeliveryAddressViewModel as its binding variable; static bind helpers attach it
 * to a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.address.DeliveryAddressViewModel;

public abstract class StoreCardBinding extends ViewDataBinding {
    public final MaterialCardView cardView;
    public final ImageView checkIcon;
    public final ConstraintLayout container;
    public final ConstraintLayout contentLayout;
    public final ImageView iconView;
    public final TextView titleView;
    /**
     * Protected and without a getter, so callers can only assign it through setCard.
     */
    protected DeliveryAddressViewModel mCard;

    public abstract void setCard(DeliveryAddressViewModel card);

    protected StoreCardBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, ConstraintLayout container, ImageView iconView, ImageView checkIcon, ConstraintLayout contentLayout, MaterialCardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.container = container;
        this.iconView = iconView;
        this.checkIcon = checkIcon;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
    }

    /**
     * Binds an existing view against the layout resource with the given component and casts the
     * result, so the view must come from that layout.
     */
    @Deprecated
    public static StoreCardBinding bind(View view, Object component) {
        return (StoreCardBinding) ViewDataBinding.bind(component, view, 2131558593);
    }

    /**
     * Delegates with the app's default binding component.
     */
    public static StoreCardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
