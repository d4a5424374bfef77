/*
 * Copies a DisclaimerItem's disclaimer text into one TextView. setViewModel and invalidateAll set
 * bits 0x1 and 0x2 of mDirtyFlags and request a rebind. executeBindings clears the flags under the
 * lock and, if either bit was set, reads the text and applies it. No listeners or observed fields
 * are involved, so nothing else triggers a refresh.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.options.DisclaimerItem;

public class TextItemBindingImpl extends TextItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with all bits set, so the binding reports pending work until its first pass.
     */
    private long mDirtyFlags = -1L;

    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TextItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Zero local fields means changes inside a DisclaimerItem are not observed. Only a new
        // item set through setViewModel triggers a refresh.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.textView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The flags become 2, which is inside mask 0x3, so the first pass sets the text even with
        // no model, passing null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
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
    public void setViewModel(DisclaimerItem viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding under variable id 49, the same id setVariable
        // accepts.
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock means a setViewModel call during binding sets a
            // new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelText = null;
        app.ui.options.DisclaimerItem viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no model the text stays null, and that null is passed to setText.
                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.getDisclaimerText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.textView, viewModelText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 49 maps to setViewModel, and other ids return false. A value for 49 that is not
        // a DisclaimerItem fails the cast.
        if (49 == variableId) {
            setViewModel((DisclaimerItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
