/*
 * Styles a selectable card holding a top and a bottom text. The view tree is mapped into five
 * slots, one click listener is attached to the inner layout, and a single selected flag is applied
 * to the card and both texts. setVariable accepts no id, so passes come only from invalidateAll or
 * from a change in the one LiveData slot. Each of these sets bits in mDirtyFlags, which
 * executeBindings takes and clears under the lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.ui.binding2.TextViewBindings;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextPairBindingImpl extends TextPairBinding3 implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No view is mapped by id alone, so all five slots come from tagged views.
        sViewsWithIds = null;
    }

    // views
    private final FrameLayout container;
    private final MaterialCardView cardView;
    private final ConstraintLayout textPairLayout;
    // listeners
    private final android.view.View.OnClickListener layoutClickListener;

    public TextPairBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TextPairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the frame, 1 the card, 2 the inner layout, 3 the top text and 4 the bottom
        // text. The 1 is the single LiveData slot that onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.bottomText.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[1];
        this.cardView.setTag(null);
        this.textPairLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.textPairLayout.setTag(null);
        this.topText.setTag(null);
        setRootTag(root);
        // listeners
        layoutClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the all bit, and masks 0x7, 0x6 and 0x4 all include it. A full pass therefore
            // styles the views, sets both texts and attaches the listener.
            mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatusFlagD((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusFlagD(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> StatusFlag, int fieldId) {
        // Bit 0x1 matches only mask 0x7, so a LiveData change reapplies the selected styling but
        // leaves the texts and the listener alone.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean statusFlagD = false;

        if ((dirtyFlags & 0x7L) != 0) {

                // Registering null in slot 0 drops any LiveData observed there. safeUnbox of null
                // gives false, so the selected flag is false.
                updateLiveDataRegistration(0, null);
                // read safeUnbox(null)
                statusFlagD = ViewDataBinding.safeUnbox((java.lang.Boolean) null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The same flag drives the bottom text, the card and the top text, so their selected
            // look stays in step.
            TextViewBindings.setSecondaryTextSelected(this.bottomText, statusFlagD);
            ViewBindings.setCardSelected(this.cardView, statusFlagD);
            TextViewBindings.setPrimaryTextSelected(this.topText, statusFlagD);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.bottomText, (java.lang.String) null);
            TextViewBindingAdapter.setText(this.topText, (java.lang.String) null);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full pass, because the listener is built once in the constructor.
            this.textPairLayout.setOnClickListener(this.layoutClickListener);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // no click action is bound to this layout
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statusFlag
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled; every call returns false.
        return false;
    }
}
