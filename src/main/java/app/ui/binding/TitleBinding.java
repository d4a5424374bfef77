/*
 * Binds a DeliveryAddressViewModel to a layout holding a RecyclerView and a TextView, and
 * executeBindings touches only the TextView. It reads the model's statusText LiveData, observes it
 * as field 0 and shows its current value. setListData stores the model and sets its dirty bit; a
 * later LiveData change sets another bit through onTitleChanged, and either path leads to the same
 * rebind under mask 0x7.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normerio.BR;
import com.normerio.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.delivery.DeliveryAddressViewModel;

public class TitleBinding extends RecyclerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // itemList is found by id into slot 2, and executeBindings never sets anything on it.
        sViewsWithIds.put(R.id.itemList, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, slot 0, for statusText. Slot 2 is the list, slot 1 the TextView,
        // slot 0 the root layout.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.emptyText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes the 0x7 mask, so the first bind reads statusText.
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
    public void setListData(@Nullable DeliveryAddressViewModel ListData) {
        // Stored in mListData, the field executeBindings reads.
        this.mListData = ListData;
        synchronized(this) {
            // 0x2 is the model bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) of the observed LiveData sets 0x1; other field ids
     * return false and cause no rebind.
     */
    private boolean onTitleChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;
        DeliveryAddressViewModel viewModel = this.mListData;

        // 0x7 covers all three bits. Example: the LiveData posts a new string, onTitleChanged sets
        // 0x1, 0x1 & 0x7 is non-zero, and emptyText gets the new value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.statusText
                    viewModelTitle = viewModel.getStatusText();
                }
                // Registering on every pass, even with null, moves the observer from an earlier
                // model's LiveData to the current one.
                updateLiveDataRegistration(0, viewModelTitle);


                // A null model or null LiveData leaves the text null.
                if (viewModelTitle != null) {
                    // read viewModel.statusText.getValue()
                    viewModelTitleGet = viewModelTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.emptyText, viewModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.statusText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 51 is accepted; other ids return false.
        boolean variableSet = true;
        if (51 == variableId) {
            setListData((DeliveryAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
