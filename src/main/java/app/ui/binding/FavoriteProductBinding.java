/*
 * Shows a favorite product's quantity and name in two text views of the header-text layout.
 * setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the instance lock, reads the item's product and writes
 * its values. No observable fields are watched, so edits inside the item show only after
 * setViewModel or invalidateAll runs again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

import com.normerio.domain.model.FavoriteProduct;

public class FavoriteProductBinding extends HeaderTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.product_edit_icon, 3);
    }

    public FavoriteProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FavoriteProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
        );
        this.root.setTag(null);
        this.captionText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the initial all-ones flags with 0x2, so the first pass takes the
        // 0x3 branch in executeBindings even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setViewModel(@Nullable app.favorites.ProductChoicesItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout registers no observable fields, so no local field id is handled and the
        // result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset in one locked step, so a setViewModel arriving during
        // this pass sets fresh bits and gets its own rebind instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.favorites.ProductChoicesItem viewModel = mViewModel;
        java.lang.String viewModelProductName = null;
        java.lang.Integer viewModelProductQuantityId = null;
        FavoriteProduct viewModelProduct = null;
        java.lang.String viewModelProductQuantityIdToString = null;

        // Both bits lead to the same reads. For example, flags are 0x2 after construction and
        // setViewModel makes them 0x3, and 0x3 & 0x3 is nonzero. A null item or product leaves
        // both values null, which empties the two texts.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.product
                    viewModelProduct = viewModel.getProduct();
                }


                if (viewModelProduct != null) {
                    // read viewModel.product.name
                    viewModelProductName = viewModelProduct.getName();
                    // read viewModel.product.quantity
                    viewModelProductQuantityId = viewModelProduct.getQuantity();
                }


                // read (viewModel.product.quantity).toString()
                viewModelProductQuantityIdToString = (viewModelProductQuantityId) != null ? (viewModelProductQuantityId).toString() : null;
        }
        // captionText shows the quantity, for example 5 as "5", and a null quantity passes null
        // rather than the text "null"; subtitleText shows the name.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionText, viewModelProductQuantityIdToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelProductName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 29 is accepted, the same id setViewModel reports. Any other id returns false
        // without touching state, and a value of another type fails the cast.
        if (29 == variableId) {
            setViewModel((app.favorites.ProductChoicesItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
