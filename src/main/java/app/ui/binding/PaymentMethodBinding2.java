/*
 * Binds a PaymentSelectionViewModel to a payment card: the payment icon, the card label as
 * subtitle text and content description, the visibility of the badge, title and price, and the
 * card's focus and click state. Six ObservableFields are watched through registration slots 0 to
 * 5, and a change in slot n sets bit 1<<n in mDirtyFlags; setViewModel sets 0x40 and invalidateAll
 * sets 0x80. executeBindings takes and clears the bits under the lock, then rereads and updates
 * only the groups whose masks overlap them. Clicks on the card, the title and the price all reach
 * onClick through ClickHandler source ids.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normerio.BR;
import com.normerio.R;

public class PaymentMethodBinding2 extends PromoCardBinding2 implements callback.ClickHandler.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These four ids go to slots 7 to 10 of the eleven-slot array that mapBindings fills; the
        // private constructor passes those slots on to the parent along with the other views.
        sViewsWithIds.put(R.id.payment_details_text, 7);
        sViewsWithIds.put(R.id.badge_icon_left_guideline, 8);
        sViewsWithIds.put(R.id.badge_icon, 9);
        sViewsWithIds.put(R.id.badge_icon_right_guideline, 10);
    }
    // views
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each listener wraps this binding with a fixed source id that onClick switches on: mCallback3
     * has 1, mCallback2 has 2 and mCallback1 has 3.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final ConstraintLayout mboundView0;

    public PaymentMethodBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PaymentMethodBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 6 is the number of observable fields this binding can register, matching local field
        // ids 0 to 5 in onFieldChange and updateRegistration.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
        );
        this.image.setTag(null);
        this.title.setTag(null);
        this.card.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.price.setTag(null);
        this.subtitle.setTag(null);
        this.badgeImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new callback.ClickHandler(this, 2);
        mCallback3 = new callback.ClickHandler(this, 1);
        mCallback1 = new callback.ClickHandler(this, 3);
        // The listeners already exist at this point, so the first executeBindings, run with flag
        // 0x80, can attach them to the title, the price and the card.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the bit that only invalidateAll sets. Every mask in executeBindings
                // includes it, so one pass redoes all views, and the title and price listeners are
                // attached on this bit alone.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.checkout.PaymentSelectionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every group mask, so a new view model rereads and re-registers all six
            // fields. It is not in the lone 0x80 check, so the title and price listeners are not
            // attached again.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from registration slot n to the handler that sets bit 1<<n: slot 0 is
        // cardSelected, 1 cardLabel, 2 paymentType, 3 paymentSelected, 4 paymentRequired and 5
        // canChangePayment, matching the updateRegistration calls below. Any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeIsSelectedFlag((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeSummaryTextField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangePaymentTypeField((androidx.databinding.ObservableField<com.normerio.domain.logic.UserPaymentType>) object, fieldId);
            case 3 :
                return onChangeIsEnabledFlag((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeIsVisibleFlag((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeIsLoadingFlag((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsSelectedFlag(androidx.databinding.ObservableField<java.lang.Boolean> IsSelectedFlag, int fieldId) {
        // Only BR._all counts, which is the id an ObservableField reports when set is called;
        // returning true tells the base class a rebind is needed. The five handlers below follow
        // the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSummaryTextField(androidx.databinding.ObservableField<java.lang.String> SummaryTextField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePaymentTypeField(androidx.databinding.ObservableField<com.normerio.domain.logic.UserPaymentType> PaymentTypeField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsEnabledFlag(androidx.databinding.ObservableField<java.lang.Boolean> IsEnabledFlag, int fieldId) {
        // Serves slot 3, which executeBindings registers for paymentSelected; bit 0x8 drives the
        // title and price visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsVisibleFlag(androidx.databinding.ObservableField<java.lang.Boolean> IsVisibleFlag, int fieldId) {
        // Serves slot 4, which holds paymentRequired; bit 0x10 reaches only the price visibility
        // group.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoadingFlag(androidx.databinding.ObservableField<java.lang.Boolean> IsLoadingFlag, int fieldId) {
        // Serves slot 5, which holds canChangePayment; bit 0x20 drives the card's focusable and
        // clickable state.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a change that arrives mid-pass sets new
        // bits and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> paymentSelected = null;
        com.normerio.domain.logic.UserPaymentType paymentTypeFieldGet = null;
        app.checkout.PaymentSelectionViewModel viewModel = this.viewModel;
        java.lang.String summaryTextFieldGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> canChangePayment = null;
        androidx.databinding.ObservableField<java.lang.Boolean> isSelectedFlag = null;
        java.lang.String subtitleAndroidStringPaymentBtnSummaryStrPaymentBtnRemoveString = null;
        boolean paymentSelectedGetModelPaymentRequiredGet = false;
        boolean canChangePaymentGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> paymentRequired = null;
        androidx.databinding.ObservableField<java.lang.String> summaryTextField = null;
        androidx.databinding.ObservableField<com.normerio.domain.logic.UserPaymentType> paymentTypeField = null;
        java.lang.Boolean paymentSelectedGet = null;
        java.lang.Boolean paymentRequiredGet = null;
        java.lang.String subtitleStringFormatSummaryTextSummaryTextFieldAndroidStringPaymentBtnSummaryStrPaymentBtnRemoveString = null;
        java.lang.Boolean isSelectedFlagGet = null;

        // 0xff covers all eight bits. Each inner mask is a field bit plus 0xc0, so a new view
        // model or a full invalidation rereads every field.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cardSelected
                        isSelectedFlag = viewModel.getCardSelected();
                    }
                    // Registration runs even when the field is null, which drops the observer left
                    // on a previous view model's field; the same holds for every
                    // updateRegistration call below.
                    updateRegistration(0, isSelectedFlag);


                    if (isSelectedFlag != null) {
                        // read viewModel.cardSelected.get()
                        isSelectedFlagGet = isSelectedFlag.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cardLabel
                        summaryTextField = viewModel.getCardLabel();
                    }
                    updateRegistration(1, summaryTextField);


                    if (summaryTextField != null) {
                        // read viewModel.cardLabel.get()
                        summaryTextFieldGet = summaryTextField.get();
                    }


                    // The label is formatted into this resource string to make the subtitle's
                    // content description, and the resource is looked up again on each pass
                    // through this group.
                    subtitleAndroidStringPaymentBtnSummaryStrPaymentBtnRemoveString = subtitle.getResources().getString(2132017781);


                    // format the label into the content description text
                    subtitleStringFormatSummaryTextSummaryTextFieldAndroidStringPaymentBtnSummaryStrPaymentBtnRemoveString = java.lang.String.format(subtitleAndroidStringPaymentBtnSummaryStrPaymentBtnRemoveString, ((summaryTextFieldGet)));
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.paymentType
                        paymentTypeField = viewModel.getPaymentType();
                    }
                    updateRegistration(2, paymentTypeField);


                    if (paymentTypeField != null) {
                        // read viewModel.paymentType.get()
                        paymentTypeFieldGet = paymentTypeField.get();
                    }
            }
            // 0xd8 is 0xc0 plus 0x8 and 0x10, so a change to either paymentSelected or
            // paymentRequired recomputes the price flag. safeUnbox turns null into false. For
            // example, selected null with required true gives true and the price shows, while
            // selected true gives false whatever required is.
            if ((dirtyFlags & 0xd8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.paymentSelected
                        paymentSelected = viewModel.getPaymentSelected();
                        // read viewModel.paymentRequired
                        paymentRequired = viewModel.getPaymentRequired();
                    }
                    updateRegistration(3, paymentSelected);
                    updateRegistration(4, paymentRequired);


                    if (paymentSelected != null) {
                        // read viewModel.paymentSelected.get()
                        paymentSelectedGet = paymentSelected.get();
                    }
                    if (paymentRequired != null) {
                        // read viewModel.paymentRequired.get()
                        paymentRequiredGet = paymentRequired.get();
                    }


                    // read (viewModel.paymentSelected.get()) ? (false) : (viewModel.paymentRequired.get())
                    paymentSelectedGetModelPaymentRequiredGet = ((safeUnbox(paymentSelectedGet)) ? (false) : (safeUnbox(paymentRequiredGet)));
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.canChangePayment
                        canChangePayment = viewModel.getCanChangePayment();
                    }
                    updateRegistration(5, canChangePayment);


                    // With no canChangePayment field the value stays false, so the card ends up
                    // neither focusable nor clickable.
                    if (canChangePayment != null) {
                        // read viewModel.canChangePayment.get()
                        canChangePaymentGet = safeUnbox(canChangePayment.get());
                    }
            }
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            app.ui.binding2.ImageViewBindings.setPaymentIcon(this.image, paymentTypeFieldGet);
        }
        // The title depends only on paymentSelected, so its mask leaves out 0x10 and a
        // paymentRequired change does not touch it.
        if ((dirtyFlags & 0xc8L) != 0) {

            app.ui.binding2.ViewBindings.setVisibleIfTrue(this.title, paymentSelectedGet);
        }
        // The title and price listeners are final and are set only on a full invalidation; later
        // passes have nothing new to attach.
        if ((dirtyFlags & 0x80L) != 0) {

            this.title.setOnClickListener(mCallback2);
            this.price.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.card.setFocusable(canChangePaymentGet);
            // The adapter attaches the click listener and makes clickability follow
            // canChangePayment, so the card ignores taps while changes are not allowed.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.card, mCallback3, canChangePaymentGet);
        }
        if ((dirtyFlags & 0xd8L) != 0) {

            app.ui.binding2.ViewBindings.setVisibleIfTrue(this.price, paymentSelectedGetModelPaymentRequiredGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The content description is set only when the build SDK level is 4 or higher, and it
            // is set before the subtitle text.
            if (getBuildSdkInt() >= 4) {
                this.subtitle.setContentDescription(subtitleStringFormatSummaryTextSummaryTextFieldAndroidStringPaymentBtnSummaryStrPaymentBtnRemoveString);
}
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, summaryTextFieldGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            app.ui.binding2.ViewBindings.setVisibleIfTrue(this.badgeImage, isSelectedFlagGet);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id each ClickHandler was built with: 1 comes from the card, 2 from the
        // title and 3 from the price. Every case calls showToast(false) on the current view model
        // and does nothing when none is set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                app.checkout.PaymentSelectionViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.showToast(false);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                app.checkout.PaymentSelectionViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.showToast(false);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                app.checkout.PaymentSelectionViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.showToast(false);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.cardSelected
        flag 1 (0x2L): viewModel.cardLabel
        flag 2 (0x4L): viewModel.paymentType
        flag 3 (0x8L): viewModel.paymentSelected
        flag 4 (0x10L): viewModel.paymentRequired
        flag 5 (0x20L): viewModel.canChangePayment
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 51 is accepted, the same id setViewModel reports. Other ids return false without
        // changing state, and a value of another type fails the cast.
        if (51 == variableId) {
            setViewModel((app.checkout.PaymentSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
