/*
 * Binds a placeholder layout: a FrameLayout root holding a ShimmerFrameLayout, a ConstraintLayout,
 * cards, plain Views and a Guideline, 27 views in all, each found by id and passed to
 * ShimmerListBinding. Nothing in it is data-bound. setVariable rejects every id, onFieldChange
 * reports no change, and executeBindings only clears the flag that invalidateAll sets in the
 * constructor.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

public class ShimmerLayoutBinding extends ShimmerListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All 27 non-root views are found by id, filling slots 1 to 27; none is a bound view, so only
     * the root's tag is cleared.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131363393, 1);
        sViewsWithIds.put(2131363392, 2);
        sViewsWithIds.put(2131362376, 3);
        sViewsWithIds.put(2131362372, 4);
        sViewsWithIds.put(2131363318, 5);
        sViewsWithIds.put(2131363302, 6);
        sViewsWithIds.put(2131363256, 7);
        sViewsWithIds.put(2131363252, 8);
        sViewsWithIds.put(2131363254, 9);
        sViewsWithIds.put(2131363253, 10);
        sViewsWithIds.put(2131363255, 11);
        sViewsWithIds.put(2131361799, 12);
        sViewsWithIds.put(2131361797, 13);
        sViewsWithIds.put(2131361800, 14);
        sViewsWithIds.put(2131361798, 15);
        sViewsWithIds.put(2131362373, 16);
        sViewsWithIds.put(2131362374, 17);
        sViewsWithIds.put(2131362375, 18);
        sViewsWithIds.put(2131363313, 19);
        sViewsWithIds.put(2131363314, 20);
        sViewsWithIds.put(2131363315, 21);
        sViewsWithIds.put(2131361801, 22);
        sViewsWithIds.put(2131362695, 23);
        sViewsWithIds.put(2131361802, 24);
        sViewsWithIds.put(2131361804, 25);
        sViewsWithIds.put(2131361803, 26);
        sViewsWithIds.put(2131361805, 27);
    }

    private final FrameLayout root;
    private long dirtyFlags = -1L;

    public ShimmerLayoutBinding(final DataBindingComponent bindingComponent, final View root) {
        // 28 slots: the root at 0 plus the 27 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ShimmerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of ShimmerListBinding's parameters, not slot order; each
        // cast must match the view type at that slot or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (View) bindings[13]
            , (View) bindings[15]
            , (MaterialCardView) bindings[12]
            , (MaterialCardView) bindings[14]
            , (View) bindings[22]
            , (View) bindings[24]
            , (View) bindings[26]
            , (View) bindings[25]
            , (View) bindings[27]
            , (View) bindings[4]
            , (View) bindings[16]
            , (View) bindings[17]
            , (View) bindings[18]
            , (MaterialCardView) bindings[3]
            , (Guideline) bindings[23]
            , (MaterialCardView) bindings[8]
            , (MaterialCardView) bindings[10]
            , (View) bindings[9]
            , (View) bindings[11]
            , (View) bindings[7]
            , (View) bindings[6]
            , (View) bindings[19]
            , (View) bindings[20]
            , (View) bindings[21]
            , (MaterialCardView) bindings[5]
            , (ConstraintLayout) bindings[2]
            , (ShimmerFrameLayout) bindings[1]
            );
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.setRootTag(root);
        // Needed even with no expressions: it sets the flag and requests one rebind pass, after
        // which hasPendingBindings turns false.
        this.invalidateAll();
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
            // 0x2 is the only bit this binding uses; any nonzero value counts as pending.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // No field is observed here (local field count 0), so no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing without reading is enough, because no view depends on any bit.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id returns false, because this binding holds no variables.
        return false;
    }
}
