/*
 * Holds the views of a favorites footer layout without binding any data. The item passed to
 * setItem is stored but never read, and executeBindings only clears the dirty bits. setVariable
 * accepts no id, so the item can be set only by calling setItem directly.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.favorites.FavoriteItemViewModel;

public class ImageTextBinding2 extends FavoriteFooterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    public ImageTextBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludedLayouts, sViewsWithIds));
    }

    static {
        // chevronImage and orderButton fill slots 1 and 2 of the 3-slot array, which the
        // constructor casts to TextView and ImageView. Slot 0 is the root layout. This block runs
        // at class initialization, before any constructor, even though it appears after one.
        sViewsWithIds.put(R.id.chevronImage, 1);
        sViewsWithIds.put(R.id.orderButton, 2);
    }

    private ImageTextBinding2(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0
                , (TextView) objects[1]
                , (ImageView) objects[2]
                , (ConstraintLayout) objects[0]
        );
        this.layout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 makes hasPendingBindings report true until executeBindings clears it.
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
    public void setItem(FavoriteItemViewModel Item) {
        // No dirty bit is set and no rebind is requested, since nothing reads mItem.
        this.mItem = Item;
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
        // Returns false for every id, including an item id.
        return false;
    }
}
