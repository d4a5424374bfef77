/*
 * Abstract binding for a card security code entry. It holds the error text, icon, CVV input view
 * and title handed in by a subclass constructor, and the bound ConfirmationModalItem that
 * setPaymentCard applies.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.checkout.ConfirmationModalItem;

import com.selnonex.olopay.controls.PaymentCardCvvView;

public abstract class PaymentCvvBinding extends ViewDataBinding {

    public final TextView cvvErrorText;
    public final ImageView cvvIcon;
    public final PaymentCardCvvView cvvView;
    public final TextView title;
    protected ConfirmationModalItem mPaymentCard;

    protected PaymentCvvBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cvvErrorText
        , ImageView cvvIcon
        , PaymentCardCvvView cvvView
        , TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvvErrorText = cvvErrorText;
        this.cvvIcon = cvvIcon;
        this.cvvView = cvvView;
        this.title = title;
    }
    /**
     * No getter is declared; the value stays in the protected mPaymentCard field.
     */
    public abstract void setPaymentCard(ConfirmationModalItem PaymentCard);

}
