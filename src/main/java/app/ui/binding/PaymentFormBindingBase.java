/*
 * Base for a payment form layout's binding. It keeps public final references to every view of the
 * form that code needs to reach: headings and amounts, images, a card, input fields with their
 * layouts, and a list area with its RecyclerView. A subclass constructor supplies all of them
 * once. A protected DeliveryAddressViewModel field lets subclasses store and read the model they
 * bind from.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import delivery.DeliveryAddressViewModel;

public abstract class PaymentFormBindingBase extends ViewDataBinding {

    // variables
    protected DeliveryAddressViewModel mViewModel;
    // views
    public final TextView headerText;
    public final TextView subtitleText;
    public final TextView totalText;
    public final LinearLayout itemsContainer;
    public final ImageView firstImageView;
    public final TextView fourthTextView;
    public final MaterialCardView cardView;
    public final Group badgeGroup;
    public final TextInputEditText cardNumberInput;
    public final TextInputLayout cardNumberLayout;
    public final ImageView logoView;
    public final LinearLayout summaryContainer;
    public final TextView priceText;
    public final TextView taxText;
    public final TextView discountText;
    public final FrameLayout listContainer;
    public final RecyclerView recyclerView;
    public final View plainView;
    public final TextInputEditText nameInput;
    public final TextInputLayout nameLayout;
    public final TextInputEditText expiryInput;
    public final TextInputLayout thirdInputLayout;

    /**
     * Views arrive in the same order as the fields. The int tells the base class how many
     * observable fields a subclass will register, and the component object is handed straight to
     * super.
     */
    protected PaymentFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView headerText
        , TextView subtitleText
        , TextView totalText
        , LinearLayout itemsContainer
        , ImageView firstImageView
        , TextView fourthTextView
        , MaterialCardView cardView
        , Group badgeGroup
        , TextInputEditText cardNumberInput
        , TextInputLayout cardNumberLayout
        , ImageView logoView
        , LinearLayout summaryContainer
        , TextView priceText
        , TextView taxText
        , TextView discountText
        , FrameLayout listContainer
        , RecyclerView recyclerView
        , View plainView
        , TextInputEditText nameInput
        , TextInputLayout nameLayout
        , TextInputEditText expiryInput
        , TextInputLayout thirdInputLayout
    ) {
        // The super call runs first; each view reference is then assigned exactly once, so none of
        // them can change after construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.totalText = totalText;
        this.itemsContainer = itemsContainer;
        this.firstImageView = firstImageView;
        this.fourthTextView = fourthTextView;
        this.cardView = cardView;
        this.badgeGroup = badgeGroup;
        this.cardNumberInput = cardNumberInput;
        this.cardNumberLayout = cardNumberLayout;
        this.logoView = logoView;
        this.summaryContainer = summaryContainer;
        this.priceText = priceText;
        this.taxText = taxText;
        this.discountText = discountText;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.plainView = plainView;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.expiryInput = expiryInput;
        this.thirdInputLayout = thirdInputLayout;
    }
    /**
     * Abstract so callers can set the view model through this base type without knowing which
     * subclass they hold.
     */
    public abstract void setViewModel(DeliveryAddressViewModel ViewModel);

}
