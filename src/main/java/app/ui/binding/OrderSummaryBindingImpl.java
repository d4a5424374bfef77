/*
 * Binds a DeliveryAddressViewModel to the order hand-off screen. It watches three
 * LiveData<Boolean> values of the model and turns them into selected styling for the curbside and
 * delivery options and into the hand-off button's enabled state. setOrderSummary sets bit 0x8, and
 * an emitting LiveData sets 0x1, 0x2 or 0x4 through onFieldChange. executeBindings takes and
 * clears the mask and updates only the views tied to the bits that are set. Clicks go through
 * ClickHandler instances that call onClick with source ids 1 to 3, and onClick forwards them to
 * the model when one is bound.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding2.TextViewBindings;
import callback.ClickHandler;
import app.delivery.DeliveryAddressViewModel;

public class OrderSummaryBindingImpl extends OrderSummaryBinding3 implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by id only get slots 8 to 11 (guideline, fragment container, footer icon,
        // frame), after the tagged views in slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362702, 8);
        sViewsWithIds.put(2131362700, 9);
        sViewsWithIds.put(2131363720, 10);
        sViewsWithIds.put(2131361940, 11);
    }

    // views
    private final ConstraintLayout mRootLayout;
    // listeners
    private final android.view.View.OnClickListener curbsideClickListener;
    private final android.view.View.OnClickListener deliveryClickListener;
    private final android.view.View.OnClickListener handOffClickListener;

    public OrderSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills twelve slots. Slot 0 is the root layout, slots 1 to 7 are the option
        // views and the hand-off button, and slots 8 to 11 are the id-only views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private OrderSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData slots that executeBindings registers and onFieldChange
        // handles.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.fragment.app.FragmentContainerView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[10]
            );
        // Only the tagged views have their binding tags cleared, because slots 8 to 11 were found
        // by id.
        this.handOffButton.setTag(null);
        this.curbsideOption.setTag(null);
        this.curbsideSelectedIcon.setTag(null);
        this.curbsideSelectedText.setTag(null);
        this.deliveryOption.setTag(null);
        this.deliverySelectedIcon.setTag(null);
        this.deliverySelectedText.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // listeners
        deliveryClickListener = new ClickHandler(this, 2);
        // Each listener carries a source id (curbside 1, delivery 2, hand-off 3) that onClick
        // switches on. They are created before invalidateAll so the first pass can attach them.
        handOffClickListener = new ClickHandler(this, 3);
        curbsideClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is the all bit, and every mask in executeBindings includes it. A full pass
            // therefore reads all three LiveData values and attaches the listeners.
            mDirtyFlags = 0x10L;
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
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is curbsideSelected, 1
        // is deliverySelected and 2 is screenState. fieldId 0 means the value changed.
        switch (localFieldId) {
            case 0 :
                return onChangeStatusFlagA((androidx.lifecycle.LiveData<java.lang.Boolean>) variable, fieldId);
            case 1 :
                return onChangeStatusFlagB((androidx.lifecycle.LiveData<java.lang.Boolean>) variable, fieldId);
            case 2 :
                return onChangeStatusFlagC((androidx.lifecycle.LiveData<java.lang.Boolean>) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusFlagA(androidx.lifecycle.LiveData<java.lang.Boolean> StatusFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Bit 0x1 marks only the curbside icon, text and layout for the next pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusFlagB(androidx.lifecycle.LiveData<java.lang.Boolean> StatusFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Bit 0x2 marks only the delivery views.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusFlagC(androidx.lifecycle.LiveData<java.lang.Boolean> StatusFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Bit 0x4 marks only the hand-off button's enabled state.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setOrderSummary(DeliveryAddressViewModel OrderSummary) {
        // Bit 0x8 is in masks 0x19, 0x1a and 0x1c. A new model therefore makes the next pass
        // re-read all three LiveData fields and move the observers onto them.
        this.mOrderSummary = OrderSummary;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is swapped and cleared under the lock, so a LiveData that emits during this
            // pass sets a fresh bit and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean statusFlagCGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> orderSummaryCurbsideSelected = null;
        java.lang.Boolean orderSummaryCurbsideSelectedGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> orderSummaryDeliverySelected = null;
        java.lang.Boolean orderSummaryDeliverySelectedGetValue = null;
        DeliveryAddressViewModel orderSummary = mOrderSummary;
        androidx.lifecycle.LiveData<java.lang.Boolean> statusFlagC = null;
        boolean safeUnboxOrderSummaryCurbsideSelected = false;
        boolean safeUnboxOrderSummaryDeliverySelected = false;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is the curbside bit 0x1 plus the model bit 0x8 plus the all bit 0x10. Example:
            // if only deliverySelected emitted, the mask is 0x2, this branch is skipped and the
            // curbside views keep their state.
            if ((dirtyFlags & 0x19L) != 0) {
                if (orderSummary != null) {
                    // read orderSummary.curbsideSelected
                    orderSummaryCurbsideSelected = orderSummary.getCurbsideSelected();
                }
                // Registering again on each pass points slot 0 at the current LiveData. With no
                // model it registers null and drops the old observer.
                updateLiveDataRegistration(0, orderSummaryCurbsideSelected);


                // safeUnbox turns a null Boolean into false, so a missing model, a missing
                // LiveData or an unset value all pass false for curbside.
                if (orderSummaryCurbsideSelected != null) {
                    // read orderSummary.curbsideSelected.getValue()
                    orderSummaryCurbsideSelectedGetValue = orderSummaryCurbsideSelected.getValue();
                }


                // read safeUnbox(orderSummary.curbsideSelected.getValue())
                safeUnboxOrderSummaryCurbsideSelected = ViewDataBinding.safeUnbox(orderSummaryCurbsideSelectedGetValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (orderSummary != null) {
                    // read orderSummary.deliverySelected
                    orderSummaryDeliverySelected = orderSummary.getDeliverySelected();
                }
                updateLiveDataRegistration(1, orderSummaryDeliverySelected);


                if (orderSummaryDeliverySelected != null) {
                    // read orderSummary.deliverySelected.getValue()
                    orderSummaryDeliverySelectedGetValue = orderSummaryDeliverySelected.getValue();
                }


                // read safeUnbox(orderSummary.deliverySelected.getValue())
                safeUnboxOrderSummaryDeliverySelected = ViewDataBinding.safeUnbox(orderSummaryDeliverySelectedGetValue);
            }
            // screenState drives only the button's enabled flag. A null anywhere along the chain
            // leaves the flag false and disables the button.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (orderSummary != null) {
                    // read orderSummary.screenState
                    statusFlagC = orderSummary.getScreenState();
                }
                updateLiveDataRegistration(2, statusFlagC);


                // read safeUnbox(orderSummary.screenState.getValue())
                statusFlagCGetValue = ViewDataBinding.safeUnbox(statusFlagC != null ? statusFlagC.getValue() : null);
            }
        }
        // Listeners are attached only on a full pass, because they are fixed at construction.
        if ((dirtyFlags & 0x10L) != 0) {

            this.handOffButton.setOnClickListener(this.handOffClickListener);
            this.curbsideOption.setOnClickListener(this.curbsideClickListener);
            this.deliveryOption.setOnClickListener(this.deliveryClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.handOffButton.setEnabled(statusFlagCGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The icon, the text and the option layout take the same value, so they switch
            // together.
            TextViewBindings.setSelectedState(this.curbsideSelectedIcon, safeUnboxOrderSummaryCurbsideSelected);
            TextViewBindings.setSelectedTextStyle(this.curbsideSelectedText, safeUnboxOrderSummaryCurbsideSelected);
            TextViewBindings.setSelectedState(this.curbsideOption, safeUnboxOrderSummaryCurbsideSelected);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindings.setSelectedState(this.deliveryOption, safeUnboxOrderSummaryDeliverySelected);
            TextViewBindings.setSelectedState(this.deliverySelectedIcon, safeUnboxOrderSummaryDeliverySelected);
            TextViewBindings.setSelectedTextStyle(this.deliverySelectedText, safeUnboxOrderSummaryDeliverySelected);
        }
    }
    /**
     * Returns without effect when no model is bound.
     */
    private void onCurbsideClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // orderSummary
        DeliveryAddressViewModel orderSummary = mOrderSummary;
        // orderSummary != null
        boolean orderSummaryJavaLangObjectNull = false;



        orderSummaryJavaLangObjectNull = (orderSummary) != (null);
        if (orderSummaryJavaLangObjectNull) {




            orderSummary.selectCurbside();
        }
    }
    private void onDeliveryClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // orderSummary
        DeliveryAddressViewModel orderSummary = mOrderSummary;
        // orderSummary != null
        boolean orderSummaryJavaLangObjectNull = false;



        orderSummaryJavaLangObjectNull = (orderSummary) != (null);
        if (orderSummaryJavaLangObjectNull) {




            orderSummary.selectDelivery();
        }
    }
    /**
     * The button can only be clicked while it is enabled, and executeBindings sets that state from
     * screenState.
     */
    private void onHandOffClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // orderSummary
        DeliveryAddressViewModel orderSummary = mOrderSummary;
        // orderSummary != null
        boolean orderSummaryJavaLangObjectNull = false;



        orderSummaryJavaLangObjectNull = (orderSummary) != (null);
        if (orderSummaryJavaLangObjectNull) {




            orderSummary.routeHandOffChange();
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // The ids come from the ClickHandler instances built in the constructor. An unknown id
        // matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                OrderSummaryBindingImpl.this.onCurbsideClick(sourceId , callbackArg_0);
                break;
            }
            case 2: {
                OrderSummaryBindingImpl.this.onDeliveryClick(sourceId , callbackArg_0);
                break;
            }
            case 3: {
                OrderSummaryBindingImpl.this.onHandOffClick(sourceId , callbackArg_0);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): orderSummary.curbsideSelected
        flag 1 (0x2L): orderSummary.deliverySelected
        flag 2 (0x4L): orderSummary.screenState
        flag 3 (0x8L): orderSummary
        flag 4 (0x10L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 51 is the id setOrderSummary notifies with. Other ids return false, so the caller knows
        // the variable is not handled here.
        if (51 == variableId) {
            setOrderSummary((DeliveryAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
