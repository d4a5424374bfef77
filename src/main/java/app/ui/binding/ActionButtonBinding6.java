/*
 * Binds a layout whose root is a ConstraintLayout holding one Button, which is passed up to
 * ActionButtonBinding5, and it binds no expressions. The constructor maps two views, clears the
 * root tag, then calls invalidateAll, which sets the single flag bit and requests a rebind.
 * executeBindings later only resets the flags, and hasPendingBindings reports whether that has
 * happened yet.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.menu.FavoriteItem;

public class ActionButtonBinding6 extends ActionButtonBinding5 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array: the Button lands at index 1, and index 0
     * is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131363084, 1);
    }

    private final ConstraintLayout root;
    /**
     * The initial -1 is replaced by 0x2 when invalidateAll runs at the end of the constructor;
     * either value keeps hasPendingBindings true.
     */
    private long dirtyFlags = -1L;

    public ActionButtonBinding6(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings walks the view tree under root and returns a two-slot array, which the
        // private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActionButtonBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.setRootTag(root);
        // Comes after every view field is assigned, because it marks the binding dirty and
        // schedules the first rebind.
        this.invalidateAll();
    }

    @Override
    public void setItem(FavoriteItem Item) {
        // the item is not bound to any view here, so nothing is invalidated
        this.mItem = Item;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected, so assigning the item through setVariable returns false and stores
        // nothing.
        return false;
    }
}
