/*
 * Binds a card-payment form. The save-card check box has its checked state two-way bound to the
 * view model's set-default LiveData, and its visibility follows the submit-enabled LiveData.
 * Debounced clicks on the submit button call saveCard with the payment form view. Observed changes
 * and setViewModel set bits in mDirtyFlags (0x1 set-default, 0x2 submit-enabled, 0x4 view model,
 * 0x8 first bind) and request a rebind. executeBindings clears the mask and refreshes each view
 * only when one of its bits is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.basket.checkout.OloCardViewModel;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;
import com.normerio.R;

import com.selnonex.olopay.controls.PaymentCardDetailsForm;

public class PaymentCardFormBinding extends PaymentFormBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Six views are matched by id into slots 3 to 8; slots 0 to 2 come from binding tags and
        // are the views this class updates.
        sViewsWithIds.put(R.id.loading_overlay_checkout, 3);
        sViewsWithIds.put(R.id.weak_guideline_checkout, 4);
        sViewsWithIds.put(R.id.loading_text_checkout, 5);
        sViewsWithIds.put(R.id.loading_text_detail_checkout, 6);
        sViewsWithIds.put(R.id.olo_card_container, 7);
        sViewsWithIds.put(R.id.paymentCardDetailsForm, 8);
    }
    // views
    private final FrameLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback13;
    // writes the check box state back to the view model
    private InverseBindingListener saveCardCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the box's current state and pushes it into the LiveData; if the view model or
            // its LiveData is null, the change is dropped.
            boolean saveCardCheckBoxAndroidChecked = saveCardCheckBox.isChecked();
            OloCardViewModel vm = mViewModel;
            if (vm != null) {
                MutableLiveData<Boolean> vmSetDefaultEnabled = vm.getSetDefaultEnabled();
                if (vmSetDefaultEnabled != null) {
                    // While this LiveData is registered as field 0 and observed, the write comes
                    // back through onFieldChange and sets bit 0x1, so the box is re-bound to the
                    // value it already shows.
                    vmSetDefaultEnabled.setValue(saveCardCheckBoxAndroidChecked);
                }
            }
        }
    };

    public PaymentCardFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PaymentCardFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the set-default LiveData as field 0 and the submit-enabled LiveData
        // as field 1.
        super(bindingComponent, root, 2
            , (FrameLayout) bindings[7]
            , (PaymentCardDetailsForm) bindings[8]
            , (Button) bindings[2]
            , (Guideline) bindings[4]
            , (CheckBox) bindings[1]
            , (Guideline) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        this.submitButton.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.saveCardCheckBox.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new ClickHandler(this, 1);
        // Replaces the all-ones initial mask with 0x8, so the first bind attaches both listeners
        // and reads both LiveData values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 & 0xd and 0x8 & 0xe are both non-zero, so this single bit refreshes every
                // view.
                mDirtyFlags = 0x8L;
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
    public void setViewModel(OloCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmSetDefaultEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeVmSubmitEnabled((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSetDefaultEnabled(MutableLiveData<Boolean> VmSetDefaultEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubmitEnabled(LiveData<Boolean> VmSubmitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OloCardViewModel vm = mViewModel;
        boolean vmSetDefaultEnabledGetValueJavaLangBooleanUnboxed = false;
        Boolean vmSubmitEnabledGetValue;

        // 0xd groups set-default, view model and first bind; 0xe groups submit-enabled, view model
        // and first bind. Example: a submit-enabled change gives 0x2, which matches 0xe but not
        // 0xd, so only the visibility is updated and the checked state is left alone.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                MutableLiveData<Boolean> vmSetDefaultEnabled = null;
                if (vm != null) {
                    vmSetDefaultEnabled = vm.getSetDefaultEnabled();
                }
                updateLiveDataRegistration(0, vmSetDefaultEnabled);

                // safeUnbox turns a null value, or a missing LiveData, into false, so the box
                // shows unchecked.
                vmSetDefaultEnabledGetValueJavaLangBooleanUnboxed = ViewDataBinding.safeUnbox(vmSetDefaultEnabled != null ? vmSetDefaultEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<Boolean> vmSubmitEnabled = null;
                if (vm != null) {
                    vmSubmitEnabled = vm.getSubmitEnabled();
                }
                updateLiveDataRegistration(1, vmSubmitEnabled);

                if (vmSubmitEnabled != null) {
                    vmSubmitEnabledGetValue = vmSubmitEnabled.getValue();
                }
                else {
                    vmSubmitEnabledGetValue = null;
                }
            }
            else {
                vmSubmitEnabledGetValue = null;
            }
        }
        else {
            vmSubmitEnabledGetValue = null;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are attached only on the first bind (bit 0x8); later rebinds keep the same
            // click callback and inverse listener.
            ViewBindings.setDebouncedClickListener(submitButton, mCallback13);
            CompoundButtonBindingAdapter.setListeners(saveCardCheckBox, null, saveCardCheckBoxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindings.setVisibleIfTrue(this.saveCardCheckBox, vmSubmitEnabledGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.saveCardCheckBox, vmSetDefaultEnabledGetValueJavaLangBooleanUnboxed);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // saveCard receives paymentForm from the base binding; nothing happens while no view model
        // is set.
        OloCardViewModel vm = mViewModel;
        boolean vmJavaLangObjectNull = false;

        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.saveCard(paymentForm);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setViewModel((OloCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
