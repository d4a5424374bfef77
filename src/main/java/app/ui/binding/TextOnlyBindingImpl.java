/*
 * Binding for a layout whose only view is a single TextView at the root. It declares no variables,
 * so setVariable rejects every id, and executeBindings only clears the dirty flags without
 * touching the view. hasPendingBindings reports true from construction until that first pass.
 */
package app.ui.binding;

import android.view.View;

public class TextOnlyBindingImpl extends PlainBinding2 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // No unbound views with ids need slots, so mapBindings gets a null table and fills a
        // one-slot array.
        viewsWithIds = null;
    }
    private final android.widget.TextView titleView;

    public TextOnlyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds));
    }
    private TextOnlyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views are passed to the superclass; the text view is kept privately here instead.
        super(bindingComponent, root, 0
            );
        this.titleView = (android.widget.TextView) bindings[0];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The lone bit 0x1 only makes hasPendingBindings report pending work; executeBindings
            // writes nothing.
            mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables, this returns false for every id, including ids that other bindings
        // accept.
        return false;
    }
}
