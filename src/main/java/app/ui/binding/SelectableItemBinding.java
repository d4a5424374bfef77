/*
 * Binds a favorite-item row. setPanel stores a FavoriteItem, sets dirty bit 1 and requests a
 * rebind, and executeBindings then writes the item's name into the title and its product-count
 * text into the subtitle. Bit 2 marks a full invalidation, which the constructor uses so the first
 * pass fills both texts. The two image views are only mapped and held; nothing here binds a value
 * to them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.menu.FavoriteItem;

public class SelectableItemBinding extends IconBinding2 {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final ConstraintLayout mRootLayout;

    static {
        // Two image views are found by id and placed in slots 3 and 4 of the five-slot bindings
        // array.
        sViewsWithIds.put(2131362786, 3);
        sViewsWithIds.put(2131362571, 4);
    }

    public SelectableItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override // app.ui.binding.IconBinding2
    public void setPanel(FavoriteItem panel) {
        this.mPanel = panel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    /**
     * Setting bit 2 alone is enough, because executeBindings tests the combined mask 3.
     */
    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * No observable field is registered, so field changes never ask for a rebind.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        String viewStateText;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FavoriteItem panel = this.mPanel;
        long j = 3;
        String text = null;
        // Mask 3 is bit 1 (panel) plus bit 2 (full invalidation). Example: dirty 2 with a null
        // panel leaves both strings null, and the block below still runs and clears both texts.
        if ((dirtyFlags & 3) == 0 || panel == null) {
            viewStateText = null;
        } else {
            text = panel.getProductCountText();
            viewStateText = panel.getName();
        }
        if ((dirtyFlags & j) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewStateText);
            TextViewBindingAdapter.setText(this.subtitleText, text);
        }
    }

    private SelectableItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 1 and 2 hold the title and subtitle views; slot 4 is passed before slot 3 in the
        // parent constructor's argument list.
        super(bindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[2], (ImageView) bindings[4], (ImageView) bindings[3]);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only id 49 is accepted; a value of another type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (49 == variableId) {
            setPanel((FavoriteItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
