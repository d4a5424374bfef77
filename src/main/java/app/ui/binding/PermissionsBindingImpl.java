/*
 * Binds a notification permission prompt to a PermissionsPromptViewModel. The icon switches
 * drawable with the view model's loading StateFlow, the action button requests the notification
 * permission, and the detail text closes the prompt. Clicks go through two ClickHandler instances
 * that call back into onClick with source ids 2 and 1. The loading flow is registered as
 * observable slot 0, so each emission marks bit 0x1 through onFieldChange; setViewModel marks 0x4
 * and invalidateAll marks 0x8. executeBindings registers the flow again on every relevant pass, so
 * a new view model's flow takes over the slot.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import callback.ClickHandler;
import androidx.appcompat.content.res.AppCompatResources;

import com.normerio.R;
import com.normerio.domain.model.PermissionsEntryPoint;

public class PermissionsBindingImpl extends ListRowBinding implements ClickHandler.ClickListener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        // Three views without binding expressions take slots 4 to 6 of the seven-slot array.
        viewsWithIds.put(R.id.descriptionView, 4);
        viewsWithIds.put(R.id.headerView, 5);
        viewsWithIds.put(R.id.subHeaderView, 6);
    }
    private final android.view.View.OnClickListener closeClickListener;
    private final android.view.View.OnClickListener notificationClickListener;

    public PermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }
    private PermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot used for the loading flow.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.rowLayout.setTag(null);
        this.actionButton.setTag(null);
        this.iconView.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        // Both listeners are created once here and attached during the full rebind; the id given
        // to each ClickHandler is the sourceId that onClick receives.
        notificationClickListener = new ClickHandler(this, 2);
        closeClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is also inside mask 0xd, so a full rebind reads the flow and sets the icon as
            // well.
            mDirtyFlags = 0x8L;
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
    public void setViewModel(app.permissions.PermissionsPromptViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the loading flow registered in executeBindings, and no other slot is
                // used.
                return onFlowChanged((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onFlowChanged(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> FlowChanged, int fieldId) {
        // Only fieldId 0 marks the loading bit and reports a change; any other id leaves the flags
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // source id 1 closes, source id 2 asks for the notification permission
    @Override
    public final void onClick(int sourceId, View view) {
        // An unknown id returns without effect, and a null view model turns both clicks into
        // no-ops.
        if (sourceId != 1) {
            if (sourceId != 2) {
                return;
            }
            app.permissions.PermissionsPromptViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.requestPermission(PermissionsEntryPoint.NOTIFICATION);
            }
            return;
        }
        app.permissions.PermissionsPromptViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onCloseClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isLoading = null;
        app.base.BaseViewModel viewModelValue = viewModel;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelLoadingState = null;
        android.graphics.drawable.Drawable iconDrawable = null;

        // 0xd combines the loading state, the view model and the full-rebind bits.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModelValue != null) {
                    // read viewModel.loadingState
                    viewModelLoadingState = viewModelValue.getLoadingState();
                }
            // This is called even when the flow is null, which clears whatever was registered in
            // slot 0 before.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLoadingState);
                if (viewModelLoadingState != null) {
                    // read viewModel.loadingState.getValue()
                    isLoading = viewModelLoadingState.getValue();
                }

                // A null value, such as from a missing view model or flow, counts as not loading.
                boolean isLoadingValue = safeUnbox(isLoading);
            if((dirtyFlags & 0xdL) != 0) {
                if(isLoadingValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // Example: loading true picks the first drawable resource, while false or null
                // picks the second; both resolve against iconView's context.
                iconDrawable = AppCompatResources.getDrawable(iconView.getContext(), isLoadingValue ? 2131231259 : 2131231258);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are attached only on a full rebind, because they never change.
            this.actionButton.setOnClickListener(this.notificationClickListener);
            this.detailText.setOnClickListener(this.closeClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconDrawable);
        }
    }
    // dirty bits: 0x1 loading state, 0x4 view model, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 51 is accepted, and a value of another type throws ClassCastException.
        if (51 == variableId) {
            setViewModel((app.permissions.PermissionsPromptViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
