/*
 * Wraps a delivery-address section layout, a title and a RecyclerView, without binding any data.
 * setViewModel stores the DeliveryAddressViewModel, but nothing reads it, and executeBindings only
 * clears the dirty bits. setVariable rejects every id, so the view model reaches this binding only
 * through a direct setViewModel call.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.delivery.DeliveryAddressViewModel;

public class RecyclerSectionBinding extends ListBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Two view IDs fill slots 1 and 2 of the 3-slot array, which the constructor casts to
        // TextView and RecyclerView; slot 0 is the root ConstraintLayout.
        sViewsWithIds.put(2131362392, 1);
        sViewsWithIds.put(2131361922, 2);
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public RecyclerSectionBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludedLayouts, sViewsWithIds));
    }

    private RecyclerSectionBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0
                , (RecyclerView) objects[2]
                , (TextView) objects[1]
        );
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 keeps hasPendingBindings true until the first executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(DeliveryAddressViewModel ViewModel) {
        // No dirty bit is set and no rebind is requested, since no view depends on the view model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id.
        return false;
    }
}
