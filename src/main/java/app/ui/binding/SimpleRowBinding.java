/*
 * Binds a row layout with two title TextViews and an icon view. It holds no variables and
 * registers no observables, so its only binding work is setting both titles to null on a full
 * rebind. invalidateAll puts 0x2 in the single dirty word, and executeBindings clears the word
 * under a lock before acting on it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.normerio.R;

public class SimpleRowBinding extends ActionBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // icon_image fills slot 3; slots 1 and 2, the two titles, are found by mapBindings from
        // layout tags.
        sViewsWithIds.put(R.id.icon_image, 3);
    }
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    public SimpleRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // The base class is given 0 observable slots, so no field change can arrive.
        return false;
    }

    private SimpleRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.actionOptionTitleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionRightTitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 falls inside the 0x3 mask below, so every full invalidate blanks both
                // titles.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Any text set on these views elsewhere is overwritten with null whenever
            // invalidateAll runs again.
            TextViewBindingAdapter.setText(this.actionOptionTitleText, (java.lang.String) null);
            TextViewBindingAdapter.setText(this.actionRightTitleText, (java.lang.String) null);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is rejected.
        return false;
    }
}
