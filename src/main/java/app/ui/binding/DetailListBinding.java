/*
 * Binds one OptionGroupItem, held in mState, to three text views in a constraint-layout row, using
 * a dirty-bit field to decide when the views need rewriting. A call to setState, or to setVariable
 * with id 49, stores the item, sets bit 0x1 and asks for a rebind. invalidateAll sets bit 0x2 and
 * also asks for a rebind. executeBindings then takes the flags and clears them under the lock,
 * reads the item once and writes its values onto the views. The recycler view is only located by
 * id here and is given no bound value.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding2.ViewBindings;
import app.ui.binding2.TextViewBindings2;
import ui.productoptions.OptionGroupItem;

public class DetailListBinding extends CarouselSectionBinding3 {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, but invalidateAll at the end of the constructor replaces it with
     * 0x2 before any bind runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps one view id to slot 4 of the bindings array, which the constructor casts to the
        // RecyclerView passed to the superclass.
        sViewsWithIds.put(2131363518, 4);
    }

    public DetailListBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 5 slots, indices 0 to 4, and its size must cover every index the private
        // constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DetailListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable is watched, which is why onFieldChange here has
        // nothing to handle.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[4]
        );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.descriptionView.setTag(null);
        // Links the root view to this binding once every bound view has been captured.
        setRootTag(root);
        // invalidate target instances
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables, no field-change callback can mark this binding dirty, so
        // every refresh comes from setState or invalidateAll.
        return false;
    }

    /**
     * @return true if the binding has been invalidated and a pending bindings update needs to be
     * executed with {@link #executePendingBindings()}.
     */
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters and executeBindings use, so a flag set on another
        // thread is seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs because 0x2 on its own already lies inside the 0x3 mask, so
            // the next pass rewrites every view even when no state has been set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them in one locked step; anything set while the views are
        // being written stays set and is picked up by the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OptionGroupItem state = mState;
        boolean stateIsOptional = false;
        boolean stateHasExplanationText = false;
        String textViewResourcesGetStringDetailListOptional = null;
        String stateExplanationText = null;
        boolean stateIsRequired = false;

        String stateDescription = null;
        // Mask 0x3 joins the state bit 0x1 and the invalidate-all bit 0x2, so either one triggers
        // a full re-read of the item.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null state the locals keep false and null, so the title is bound as hidden
            // with null text, the subtitle gets null and the label takes the second string, as if
            // the group were required.
            if (state != null) {
                // read state.isOptional
                stateIsOptional = state.isOptional();
                // read state.hasExplanationText
                stateHasExplanationText = state.hasExplanationText();
                // read state.explanationText
                stateExplanationText = state.getExplanationText();
                // read state.description
                stateDescription = state.getDescription();
            }


            if ((dirtyFlags & 0x3L) != 0) {
                if (stateIsOptional) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // label text depends on whether the group is optional or required
            textViewResourcesGetStringDetailListOptional = descriptionView.getResources().getString(
                    stateIsOptional ? 2132018227 : 2132018228);
            // read !state.isOptional
            stateIsRequired = !stateIsOptional;
        }
        // Example: for an item with isOptional true, the label takes the first string resource and
        // stateIsRequired is false, so the description is neither bold nor given the required
        // look. For false it is the reverse: second string, bold, required appearance.
        if ((dirtyFlags & 0x3L) != 0) {
            // The title's visibility follows hasExplanationText, while its text is the explanation
            // text itself.
            ViewBindings.setVisibleIfTrue(this.titleView, stateHasExplanationText);
            TextViewBindingAdapter.setText(this.titleView, stateExplanationText);
            TextViewBindingAdapter.setText(this.subtitleView, stateDescription);
            TextViewBindingAdapter.setText(this.descriptionView, textViewResourcesGetStringDetailListOptional);
            TextViewBindings2.setBoldTypeface(this.descriptionView, stateIsRequired);
            TextViewBindings2.setRequiredTextAppearance(this.descriptionView, stateIsRequired);
        }
    }

    @Override
    public void setState(@Nullable OptionGroupItem State) {
        // mState lives in the superclass; it is written before the flag so that the pass this call
        // triggers reads the new item.
        this.mState = State;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 49 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 49 belongs to this layout; any other id returns false and leaves the binding
        // untouched.
        if (49 == variableId) {
            setState((OptionGroupItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
