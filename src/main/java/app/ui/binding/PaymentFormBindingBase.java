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
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final TextView thirdTextView;
    public final LinearLayout firstLinearLayout;
    public final ImageView firstImageView;
    public final TextView fourthTextView;
    public final MaterialCardView cardView;
    public final Group group;
    public final TextInputEditText firstEditText;
    public final TextInputLayout firstInputLayout;
    public final ImageView secondImageView;
    public final LinearLayout secondLinearLayout;
    public final TextView fifthTextView;
    public final TextView sixthTextView;
    public final TextView seventhTextView;
    public final FrameLayout frameLayout;
    public final RecyclerView recyclerView;
    public final View plainView;
    public final TextInputEditText secondEditText;
    public final TextInputLayout secondInputLayout;
    public final TextInputEditText thirdEditText;
    public final TextInputLayout thirdInputLayout;

    protected PaymentFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstTextView
        , TextView secondTextView
        , TextView thirdTextView
        , LinearLayout firstLinearLayout
        , ImageView firstImageView
        , TextView fourthTextView
        , MaterialCardView cardView
        , Group group
        , TextInputEditText firstEditText
        , TextInputLayout firstInputLayout
        , ImageView secondImageView
        , LinearLayout secondLinearLayout
        , TextView fifthTextView
        , TextView sixthTextView
        , TextView seventhTextView
        , FrameLayout frameLayout
        , RecyclerView recyclerView
        , View plainView
        , TextInputEditText secondEditText
        , TextInputLayout secondInputLayout
        , TextInputEditText thirdEditText
        , TextInputLayout thirdInputLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.firstLinearLayout = firstLinearLayout;
        this.firstImageView = firstImageView;
        this.fourthTextView = fourthTextView;
        this.cardView = cardView;
        this.group = group;
        this.firstEditText = firstEditText;
        this.firstInputLayout = firstInputLayout;
        this.secondImageView = secondImageView;
        this.secondLinearLayout = secondLinearLayout;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.seventhTextView = seventhTextView;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.plainView = plainView;
        this.secondEditText = secondEditText;
        this.secondInputLayout = secondInputLayout;
        this.thirdEditText = thirdEditText;
        this.thirdInputLayout = thirdInputLayout;
    }
    public abstract void setViewModel(DeliveryAddressViewModel ViewModel);

}
