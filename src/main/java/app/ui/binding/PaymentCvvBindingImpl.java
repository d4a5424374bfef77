/*
 * Binds a ConfirmationModalItem's error state to the CVV input. The view tree is mapped into five
 * slots, and each binding pass asks the item whether an error should show and hands that flag to
 * the CVV view. Nothing is observed, so the flag changes only when setPaymentCard is called or all
 * bindings are invalidated.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding2.TextViewBindings2;
import app.checkout.ConfirmationModalItem;

public class PaymentCvvBindingImpl extends PaymentCvvBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 2 to 4 are views found by id only: the error text, the icon and the title.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361998, 2);
        sViewsWithIds.put(2131362758, 3);
        sViewsWithIds.put(2131363677, 4);
    }

    // views
    private final ConstraintLayout mRootLayout;

    public PaymentCvvBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PaymentCvvBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.selnonex.olopay.controls.PaymentCardCvvView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.cvvView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the all bit. It is part of the 0x3 mask, so a full pass computes and applies
            // the flag.
            mDirtyFlags = 0x2L;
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    @Override
    public void setPaymentCard(ConfirmationModalItem PaymentCard) {
        this.mPaymentCard = PaymentCard;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses property id 51, the same id that setVariable accepts here.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is swapped and cleared under the lock, so a setPaymentCard call during this
            // pass schedules another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConfirmationModalItem paymentCard = mPaymentCard;
        boolean paymentCardShouldShowError = false;

        // Mask 0x3 is the item bit 0x1 plus the all bit 0x2. A null item gives false.
        if ((dirtyFlags & 0x3L) != 0) {

            paymentCardShouldShowError = (paymentCard) != null ? paymentCard.shouldShowError() : false;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindings2.setCvvErrorVisibility(this.cvvView, paymentCardShouldShowError);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): paymentCard
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids other than 51 return false.
        if (51 == variableId) {
            setPaymentCard((ConfirmationModalItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
