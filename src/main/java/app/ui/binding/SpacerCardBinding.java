/*
 * Binds a layout with a root ConstraintLayout, a card, a plain view and a space, but with no
 * variables and no observed data. It therefore only locates the views once, and every rebind just
 * clears its single flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SpacerCardBinding extends CardSpaceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sSpacerIds;
    @Nullable
    private static final SparseIntArray sSpacerViewIndices;
    private long mDirtyFlags = -1L;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = null;
        SparseIntArray viewIndicesMap = new SparseIntArray();
        // Slots 1 to 3 are found by view id; slot 0 is the root.
        viewIndicesMap.put(2131362291, 1);
        viewIndicesMap.put(2131362447, 2);
        viewIndicesMap.put(2131362013, 3);
        sSpacerIds = includedLayouts;
        sSpacerViewIndices = viewIndicesMap;
    }

    public SpacerCardBinding(@NonNull DataBindingComponent bindingComponent,
                             @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sSpacerIds, sSpacerViewIndices));
    }
    private SpacerCardBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // Zero observer slots, which is why onFieldChange never has work to do and returns false.
        super(bindingComponent, root, 0
                , (android.widget.Space) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[1]
                , (android.view.View) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.layoutContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag and only marks that a bind is pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to copy into views; clearing the mask is all a bind does, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is rejected.
        return false;
    }
}
