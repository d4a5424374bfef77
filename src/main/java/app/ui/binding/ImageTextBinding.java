/*
 * Binds one ImageItem to a single ImageView: setItem stores the item and marks it dirty, and
 * executeBindings passes the item's image source to ViewBindings.loadImageWithPlaceholder. A
 * two-bit mDirtyFlags guarded by synchronized(this) decides when that runs; it starts as all ones,
 * and invalidateAll resets it to the constant bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding2.ViewBindings;
import ui.productoptions.ImageItem;

public class ImageTextBinding extends ProductImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ImageTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 the root layout, 1 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ImageTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, since nothing here watches LiveData or observables.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.image.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 mask in executeBindings, so the image reloads.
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
    public void setItem(@Nullable ImageItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x1 is the item bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch: with no observed fields every change is ignored.
        switch (localFieldId) {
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
        ImageItem item = this.mItem;
        java.lang.String itemImageSource = null;

        // 0x3 covers the item bit and the constant bit, so this runs after setItem or
        // invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the source null, and that null is still handed to the loader.
                if (item != null) {
                    // read item.imageSource
                    itemImageSource = item.getImageSource();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindings.loadImageWithPlaceholder(this.image, itemImageSource, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 49 is accepted; other ids return false.
        boolean variableSet = true;
        if (49 == variableId) {
            setItem((ImageItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
