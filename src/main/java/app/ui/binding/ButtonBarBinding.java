/*
 * Binds a layout whose only dynamic part is one action button, and routes that button's clicks to
 * a ToggleListViewModel. The bindings array from mapBindings is split between the base class
 * (slots 1 to 3) and a root frame (slot 0). A ClickHandler with id 1 is attached to the button on
 * the first full rebind, and each click comes back through onClick to whatever model is current at
 * that moment. All state is one dirty-flag word guarded by synchronizing on this. invalidateAll
 * must run before the listener is attached, because its bit is the only one executeBindings tests.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import b6.ToggleListViewModel;
import callback.ClickHandler;

public class ButtonBarBinding extends ToggleListBindingBase implements ClickHandler.ClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These two ids fill slots 2 and 3 of the 4-entry bindings array; slot 1, the button, has
        // no id entry and is located by mapBindings from its layout tag.
        sViewsWithIds.put(R.id.main_button_container, 2);
        sViewsWithIds.put(R.id.main_button, 3);
    }
    private long mDirtyFlags;
    private final FrameLayout rootFrame;
    private final View.OnClickListener clickListener;

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // The base class is given 0 observable slots, so no field change can ever arrive here.
        return false;
    }

    public ButtonBarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ButtonBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3], (LinearLayout) bindings[2], (MaterialButton) bindings[1]);
        // -1 sets every bit, so the binding counts as pending until invalidateAll below narrows
        // the word to 0x2.
        this.mDirtyFlags = -1L;
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the only bit executeBindings tests, so a full invalidate is what attaches
                // the click listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared inside the lock, so a bit set during this pass
            // requests a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.actionButton.setOnClickListener(clickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    public void setViewModel(ToggleListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // executeBindings never tests 0x1, so a new view model changes no view; clicks reach
            // the model because onClick reads mViewModel when it fires.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    // callback impls
    @Override
    public final void onClick(int _viewId, android.view.View view0) {
        ToggleListViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click that arrives before setViewModel, or after the model is set to null, is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onActionClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 49 is accepted; any other id returns false so the caller knows this
        // layout has no such variable.
        if (49 == variableId) {
            setViewModel((ToggleListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
