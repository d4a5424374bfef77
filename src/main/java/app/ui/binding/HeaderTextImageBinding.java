/*
 * Binds a header layout with a TextView and an ImageView but sets no view from data.
 * executeBindings only clears the dirty flags, setVariable accepts no id, and setViewModel just
 * stores the FavoriteItem. The runtime work is mapping the three views and clearing the root
 * layout's tag, which leaves typed view references for callers.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.menu.FavoriteItem;

public class HeaderTextImageBinding extends LabelIconBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 come from these view ids; slot 0 is the root layout, found by its binding
        // tag.
        sViewsWithIds.put(2131362320, 1);
        sViewsWithIds.put(2131362759, 2);
    }
    private long mDirtyFlags = -1L;

    public HeaderTextImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HeaderTextImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Marks a pending binding, so hasPendingBindings stays true until the first
        // executeBindings runs.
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

    // The item is only stored; no view of this layout is bound to it.
    @Override
    public void setViewModel(FavoriteItem ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind, and it turns hasPendingBindings to false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, including 51, so a generic setVariable call cannot set the
        // item; only setViewModel stores it.
        return false;
    }
}
