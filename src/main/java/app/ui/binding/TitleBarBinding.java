/*
 * Binds a title bar layout that has no variables. Binding only clears the dirty flags, and
 * setVariable rejects every id. The class still keeps the root layout and passes one text view,
 * looked up by id, to its superclass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TitleBarBinding extends TitleBinding2 {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap;
    /**
     * Set to -1 in the constructor, then to 1 by invalidateAll; executeBindings resets it to 0.
     */
    private long dirtyFlags;
    private final ConstraintLayout titleLayout;

    public TitleBarBinding(DataBindingComponent component, View root) {
        // Two slots: the root layout at 0 and the id-mapped text view at 1.
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, includes, viewIdMap));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // There are no views to update, so clearing the flags is all that makes hasPendingBindings
        // return false.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(2131363290, 1);
    }

    private TitleBarBinding(DataBindingComponent component, View root, Object[] bindingComponent) {
        super(component, root, 0, (TextView) bindingComponent[1]);
        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindingComponent[0];
        this.titleLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because this layout declares no variables.
        return false;
    }
}
