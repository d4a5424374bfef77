/*
 * Binds a ButtonItem to a single Button inside a ConstraintLayout root. setViewModel sets a dirty
 * bit and requests a rebind, and executeBindings later copies the button text and installs the
 * click listener. Clicks go back to the item's performClick. In mDirtyFlags, bit 0x1 marks a new
 * view model and bit 0x2 a full invalidation, and both are read and cleared under the instance
 * lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.ui.list.ButtonItem;

public class ActionBindingImpl extends ActionBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final View.OnClickListener mCallback1;

    /**
     * Starts with all bits set, so hasPendingBindings reports true before the first
     * executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    private final Button mboundView1;

    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps two views from the root, with index 0 the ConstraintLayout and index 1 the Button,
        // using no includes and no id lookup table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActionBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Passes zero local fields, so no observable is ever tracked and onFieldChange has nothing
        // to route.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing them. The value 2 alone still matches the 0x3
            // mask, so both the text and the listener are rebound.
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
    public void setViewModel(ButtonItem viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // OR keeps any pending invalidation bit, so invalidateAll followed by setViewModel
            // leaves the flags at 0x3.
            mDirtyFlags |= 0x1L;
        }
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
        // The flags are copied and zeroed under the lock. A setter that runs during binding
        // therefore sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelButtonText = null;
        app.ui.list.ButtonItem viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the text null, and that null is passed on to the button.
                if (viewModel != null) {
                    // read viewModel.buttonText
                    viewModelButtonText = viewModel.getButtonText();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, viewModelButtonText);
        }
    }

    /**
     * Reads viewModel once into a local, so a concurrent setViewModel cannot swap it between the
     * null check and the call. With no item set, a click does nothing. Neither sourceId nor the
     * view is read.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        app.ui.list.ButtonItem viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.performClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 49 is accepted and any other id returns false. A value for 49 that is
        // not a ButtonItem fails the cast.
        if (49 == variableId) {
            setViewModel((ButtonItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
