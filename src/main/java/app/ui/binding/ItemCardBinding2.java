/*
 * Binds a clickable card row to an AddressActionViewModel. The view model's button label becomes
 * both the title text and the root layout's content description, and a tap calls onClick() on the
 * view model. No LiveData is observed, so the views change only when a new view model is set or
 * the binding is invalidated.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.address.AddressActionViewModel;
import callback.OnClickListener;

public class ItemCardBinding2 extends ItemCardBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // view id of the unbound view at binding index 2
        sViewsWithIds.put(2131361907, 2);
    }

    /**
     * Root click handler; id 1 is the sourceId given to _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback4;
    
    private long mDirtyFlags = -1L;

    public ItemCardBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: nothing in this layout is registered for change callbacks.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        this.titleText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) forces both the label update and the one-time click listener setup.
                mDirtyFlags = 2L;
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
    public void setViewModel(AddressActionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 0 alone rereads the label but does not reattach the click listener.
            mDirtyFlags |= 0x1L;
        }
        // 49 is the variable id that setVariable accepts.
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered fields there is nothing to react to.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelButtonLabel = null;
        AddressActionViewModel viewModel = this.viewModel;
        // Either a new view model or a full invalidation rereads the label. With no view model the
        // label stays null, and both the text and the description are set to null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.buttonLabel
                    viewModelButtonLabel = viewModel.getButtonLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelButtonLabel);
            if (getBuildSdkInt() >= 4) {
            this.rootLayout.setContentDescription(viewModelButtonLabel);
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only in the invalidation pass, since the listener object never changes.
            this.rootLayout.setOnClickListener(this.mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewModel != null
        boolean viewModelNotNull = false;
        // viewModel
        AddressActionViewModel viewModel = this.viewModel;
        viewModelNotNull = (viewModel) != (null);
        // A tap with no view model bound does nothing.
        if (viewModelNotNull) {

            viewModel.onClick();
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 49 is handled; any other id returns false.
        if (49 == variableId) {
            setViewModel((AddressActionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
