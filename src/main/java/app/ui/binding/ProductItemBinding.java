/*
 * setViewModel sets bit 0x1 and invalidateAll sets bit 0x2, and each requests a rebind.
 * executeBindings then clears the flags under the lock and, if either bit was set, copies the
 * card's two strings onto the label. No observable fields are registered, so edits inside a card
 * show only after setViewModel or invalidateAll runs again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

/**
 * Binds a HelpCard's title and its content description onto the label view of the icon-label
 * layout.
 */
public class ProductItemBinding extends IconLabelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Puts the edit icon's id at slot 2 of the three-slot array that mapBindings fills; the
        // constructor passes that slot to the parent as its ImageView.
        sViewsWithIds.put(R.id.edit_icon, 2);
    }

    public ProductItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProductItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
        );
        this.clickArea.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // invalidateAll overwrites the initial all-ones flags with 0x2, so the first pass writes
        // the label, with nulls if no card is set yet.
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

    @Override
    public void setViewModel(@Nullable app.ralnelio.RalneLioViewModel.HelpCard ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every local field id falls through to false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step keeps a setViewModel made during the
        // pass from being lost, because it sets a new bit and requests its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.ralnelio.RalneLioViewModel.HelpCard viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelTitleContentDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.titleContentDescription
                    viewModelTitleContentDescription = viewModel.getTitleContentDescription();
                }
        }
        // Flags of 0x2 from construction plus 0x1 from setViewModel give 0x3, so the label gets
        // the card's description and title; a null card writes null to both.
        if ((dirtyFlags & 0x3L) != 0) {

            if (getBuildSdkInt() >= 4) {
                this.label.setContentDescription(viewModelTitleContentDescription);
}
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, viewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 51 is handled. Other ids return false, and a value that is not a
        // HelpCard fails the cast.
        if (51 == variableId) {
            setViewModel((app.ralnelio.RalneLioViewModel.HelpCard) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
