/*
 * Shows a shimmer placeholder while a ProductDetailsViewModel reports that it is busy.
 * setViewModel sets bit 2. executeBindings then fetches the view model's busy LiveData, registers
 * it at local field 0 and reads its current value. When that LiveData changes, onFieldChange
 * routes local field 0 to onChangeLoading, which sets bit 1 so the next pass rereads the value.
 * The value sets the visibility of the root frame and whether the shimmer is active.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.productdetail.ProductDetailsViewModel;
import app.ui.binding2.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;

public class ShimmerLoadingBinding extends IncludedViewModel {
    private static final IncludedLayouts includes = null;
    /**
     * Puts thirteen views, looked up by id, into slots 2 to 14; the constructor passes them to the
     * superclass as plain Views.
     */
    private static final SparseIntArray viewIdMap;

    private final FrameLayout rootFrame;
    /**
     * Bit 1 is a change in the LiveData, bit 2 is setViewModel and bit 4 is invalidateAll; the
     * constructor's invalidateAll replaces this initial -1 with 4.
     */
    private long dirtyFlags = -1;

    public ShimmerLoadingBinding(DataBindingComponent component, View root) {
        // Fifteen slots: the root frame at 0, the shimmer view at 1 and the id-mapped views at 2
        // to 14.
        this(component, root, ViewDataBinding.mapBindings(component, root, 15, includes, viewIdMap));
    }

    private boolean onChangeLoading(LiveData<Boolean> loadingLiveData, int fieldId) {
        // Reacts only when fieldId is 0; returning true tells the framework that a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the slot that updateLiveDataRegistration fills in
                // executeBindings.
                return onChangeLoading((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(ProductDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        Boolean localLoadingValue = null;
        synchronized (this) {
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProductDetailsViewModel productDetailsViewModel = this.viewModel;
        // Mask 7 matches any of the three bits. For example, after setViewModel the flags are 2,
        // and 2 & 7 = 2, so the LiveData is fetched again and registered again.
        long loadingDirty = dirtyFlagsLocal & 7;
        if (loadingDirty != 0) {
            LiveData<Boolean> loadingLiveData = productDetailsViewModel != null ? productDetailsViewModel.getBusyFlow() : null;
            // Registers on every dirty pass, so a new view model's LiveData takes over slot 0.
            updateLiveDataRegistration(0, loadingLiveData);
            // The value stays null when there is no view model or no LiveData, and that null is
            // what the two view updates receive.
            if (loadingLiveData != null) {
                localLoadingValue = loadingLiveData.getValue();
            }
        }
        if (loadingDirty != 0) {
            ViewBindings.setVisibleIfTrue(this.rootFrame, localLoadingValue);
            ViewBindings.setShimmerActive(this.shimmerView, localLoadingValue);
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(2131362783, 2);
        sparseIntArray.put(2131363614, 3);
        sparseIntArray.put(2131363615, 4);
        sparseIntArray.put(2131362412, 5);
        sparseIntArray.put(2131362413, 6);
        sparseIntArray.put(2131362098, 7);
        sparseIntArray.put(2131363060, 8);
        sparseIntArray.put(2131363061, 9);
        sparseIntArray.put(2131363062, 10);
        sparseIntArray.put(2131362099, 11);
        sparseIntArray.put(2131363063, 12);
        sparseIntArray.put(2131363064, 13);
        sparseIntArray.put(2131363065, 14);
    }

    private ShimmerLoadingBinding(DataBindingComponent component, View root, Object[] bindingComponent) {
        // Passes 1 as the local field count, which reserves the single observed slot used for the
        // busy LiveData.
        super(component, root, 1, (View) bindingComponent[7], (View) bindingComponent[11], (View) bindingComponent[5], (View) bindingComponent[6], (View) bindingComponent[2], (View) bindingComponent[8], (View) bindingComponent[9], (View) bindingComponent[10], (View) bindingComponent[12], (View) bindingComponent[13], (View) bindingComponent[14], (ShimmerFrameLayout) bindingComponent[1], (View) bindingComponent[3], (View) bindingComponent[4]);
        this.dirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) bindingComponent[0];
        this.rootFrame = frameLayout;
        frameLayout.setTag(null);
        this.shimmerView.setTag(null);
        setRootTag(root);
        // Sets the flags to 4 so the first pass reads whatever view model has been set by then.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only 14, the id setViewModel passes to notifyPropertyChanged, is accepted.
        if (14 == variableId) {
            setViewModel((ProductDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
