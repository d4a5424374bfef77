/*
 * Keeps a button's text and content description in step with the view model's reservation message,
 * and routes the button's clicks to onLoadReservation. Setting the view model, or a change in the
 * observed message, sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits under the lock and refreshes only what they mark. Bit 0x1 is the message
 * LiveData, 0x2 the view model, and 0x4 the one-time full bind, which also attaches the click
 * listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.home.HomeViewModel;
import com.normerio.R;
import callback.ClickHandler;

import com.google.android.material.button.MaterialButton;

public class ActionButtonBinding2 extends ButtonMessageBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The action button is found by its id and stored in slot 2 of the three-slot bindings
        // array that mapBindings builds.
        sViewsWithIds.put(R.id.actionButton, 2);
    }
    // views
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback17;

    public ActionButtonBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActionButtonBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the reservation message LiveData,
        // registered as field 0 in executeBindings.
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[1]
            , (TextView) bindings[2]
            );
        this.actionButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new ClickHandler(this, 1);
        // Runs last, after the views and the click callback are in place, so the first bind sees
        // every field; it replaces the all-ones initial mask with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing drops earlier bits, which is enough because 0x4
                // alone passes every check in executeBindings (0x4 & 0x7 and 0x4 & 0x4 are both
                // non-zero).
                mDirtyFlags = 0x4L;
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
    public void setViewModel(HomeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that variable id 51 changed; setVariable accepts the
        // same id.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmReservationMessage((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the LiveData value itself, marks bit 0x1; any other id is
     * ignored, and false means no rebind.
     */
    private boolean onChangeVmReservationMessage(MutableLiveData<String> VmReservationMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a change arriving during the bind sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vmReservationMessageGetValue = null;
        HomeViewModel vmReservation = viewModel;
        LiveData<String> vmReservationMessage = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (vmReservation != null) {
                    vmReservationMessage = vmReservation.getReservationMessage();
                }
            // Runs even when the message is null, so a LiveData left over from an earlier view
            // model stops being observed in slot 0.
            updateLiveDataRegistration(0, vmReservationMessage);

                if (vmReservationMessage != null) {
                    vmReservationMessageGetValue = vmReservationMessage.getValue();
                }
        }
        // Example: after setViewModel only bit 0x2 is set. 0x2 & 0x7 is non-zero, so the text is
        // refreshed, but 0x2 & 0x4 is zero, so the click listener is not set again.
        if ((dirtyFlags & 0x7L) != 0) {
            // content descriptions need API 4
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.actionButton.setContentDescription(vmReservationMessageGetValue);
            }
            TextViewBindingAdapter.setText(this.actionButton, vmReservationMessageGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(mCallback17);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // The view model is read at click time, so a click before any view model is set does
        // nothing.
        HomeViewModel reservationButtonVm = viewModel;
        boolean reservationButtonVmJavaLangObjectNull = false;

        reservationButtonVmJavaLangObjectNull = (reservationButtonVm) != (null);
        if (reservationButtonVmJavaLangObjectNull) {
            reservationButtonVm.onLoadReservation();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
