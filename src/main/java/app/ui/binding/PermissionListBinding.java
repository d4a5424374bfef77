/*
 * Binds a WalletViewModel so the subtitle shows the model's phone-number LiveData and the button
 * forwards clicks to onViewRewardsClicked. setViewModel sets bit 0x2, a new LiveData value reaches
 * onFieldChange for local field 0 and sets bit 0x1, and invalidateAll sets 0x4. executeBindings
 * re-registers the observed LiveData on each such pass, so swapping the model moves the observer
 * to the new model's flow. The click listener is attached only on a full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.loyalty.ui.WalletViewModel;

import callback.ClickHandler;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class PermissionListBinding extends ListItemBinding2 implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five views are mapped by id only, at slots 3 to 7; slots 1 and 2 (subtitle and button) are
     * the bound views whose tags are cleared.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131362715, 3);
        sViewsWithIds.put(2131362084, 4);
        sViewsWithIds.put(2131361977, 5);
        sViewsWithIds.put(2131363307, 6);
        sViewsWithIds.put(2131361940, 7);
    }

    /**
     * A single ClickHandler with source id 1; onClick ignores the id because this is the only
     * click source.
     */
    private final View.OnClickListener button0;
    private final ConstraintLayout root;
    private long dirtyFlags = -1L;

    public PermissionListBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PermissionListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the observed phone-number LiveData.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[7]
            , (ImageView) bindings[5]
            , (MaterialCardView) bindings[4]
            , (MaterialButton) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (RecyclerView) bindings[6]
            );
        this.button.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.subtitle.setTag(null);
        this.setRootTag(root);
        // Assigned before invalidateAll, so the first executeBindings has a listener to attach.
        this.button0 = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    /**
     * LiveData changes arrive with field id 0; returning true tells the base class to schedule a
     * rebind.
     */
    private boolean onTitleChanged(LiveData<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, matching the registration index used in
                // executeBindings.
                return onTitleChanged((LiveData<String>) variable, variableId);
        }
        return false;
    }

    @Override
    public void setViewModel(WalletViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // set bit for this field
            dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void onClick(int __sourceId, View callbackArg_0) {
        // localize variables for thread safety

        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Copied into a local once, so the null check and the call use the same reference; with no
        // model the click is dropped.
        WalletViewModel viewModel = mViewModel;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onViewRewardsClicked();
        }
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WalletViewModel viewModel = mViewModel;
        LiveData<String> viewModelPhoneNumberFlow = null;
        java.lang.String viewModelPhoneNumberFlowValue = null;

        // 0x7 covers a LiveData change, a new model and a full invalidation; all three re-read the
        // flow and its current value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.phoneNumberFlow
                    viewModelPhoneNumberFlow = viewModel.getPhoneNumberFlow();
                }
                // Called even when the flow is null, which drops the observer on any previous
                // flow.
                this.updateLiveDataRegistration(0, viewModelPhoneNumberFlow);


                if (viewModelPhoneNumberFlow != null) {
                    // read the current value of viewModel.phoneNumberFlow
                    viewModelPhoneNumberFlowValue = viewModelPhoneNumberFlow.getValue();
                }
        }
        // Only a full invalidation attaches the listener, because the listener object never
        // changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.button.setOnClickListener(this.button0);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelPhoneNumberFlowValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 51 is the same id that setViewModel passes to notifyPropertyChanged.
        if (51 == variableId) {
            setViewModel((WalletViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
