package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;
import androidx.databinding.q_2;

import app.menu.FavoriteItem;

/**
 * Binding whose layout has one button and no bound expressions, so only the root and the button
 * are kept.
 */
public class ActionButtonBinding6 extends ActionButtonBinding5 {

    private static final q_2.i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps a view id to slot 1 of the two-slot bindings array, which the constructor reads as
        // the button.
        sViewsWithIds.put(2131363084, 1);
    }

    private final ConstraintLayout root;
    private long dirtyFlags = -1L;

    public ActionButtonBinding6(final f_2 bindingComponent, final View root) {
        this(bindingComponent, root, E0(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActionButtonBinding6(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.O0(root);
        this.p0();
    }

    /**
     * The value is stored for listeners, but no flag is set and no rebind is asked for.
     */
    @Override
    public void setItem(FavoriteItem Item) {
        // the item is not bound to any view here, so nothing is invalidated
        this.mItem = Item;
    }

    @Override
    public boolean l0() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void p0() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        J0();
    }

    @Override
    protected boolean F0(int localFieldId, Object variable, int variableId) {
        return false;
    }

    /**
     * Nothing is bound, so a pass only clears the flags that l0 reports.
     */
    @Override
    protected void y() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
