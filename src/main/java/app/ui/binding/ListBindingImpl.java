/*
 * Binds a RewardsViewModel to the rewards screen. Two LiveData<Boolean> values, loyaltyFailed and
 * userAuthorized, decide which views are visible, and the button forwards clicks to
 * emitRedeemEvent. Changes arrive through setViewModel or through LiveData observers registered in
 * executeBindings; each ORs a bit into mDirtyFlags and requests a rebind. executeBindings then
 * clears the flags under the lock, reads current values and updates only the views whose inputs
 * changed. The nested TextPairBinding2 is invalidated, given the lifecycle owner and executed
 * together with this binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.loyalty.ui.RewardsViewModel;
import com.normerio.R;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;

public class ListBindingImpl extends ListBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final View.OnClickListener mCallback1;

    /**
     * Bit 0x1 marks loyaltyFailed, 0x2 userAuthorized, 0x4 the nested binding, 0x8 a new view
     * model and 0x10 a full invalidation. The initial -1 sets all of them.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Declares that the view at index 3, later footerLayout, includes another layout whose
        // binding fills slot 6, later passed in as textPair.
        sIncludes.setIncludes(3, new String[]{ "layout_tumbleweed_empty_state" }, new int[]{ 6 }, new int[]{ R.layout.layout_tumbleweed_empty_state });
        sViewsWithIds = new SparseIntArray();
        // Views found by id rather than by tag take slots 7 and 8, which are passed on as barrier
        // and divider.
        sViewsWithIds.put(R.id.barrier, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }

    public ListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields cover the observed objects with ids 0, 1 and 2 that onFieldChange
        // routes. Array positions map to constructor arguments; for example, bindings[1] is the
        // ComposeView and bindings[2] the RecyclerView.
        super(bindingComponent, root, 3, (Barrier) bindings[7], (ConstraintLayout) bindings[0], (LinearLayout) bindings[4], (ConstraintLayout) bindings[3], (View) bindings[8], (Button) bindings[5], (app.ui.binding.TextPairBinding2) bindings[6], (RecyclerView) bindings[2], (ComposeView) bindings[1]);
        this.contentLayout.setTag(null);
        this.linearLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.button.setTag(null);
        // Registers textPair as a binding contained in this one.
        setContainedBinding(this.textPair);
        this.recyclerView.setTag(null);
        this.composeView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 16 sets only the 0x10 bit, which falls inside both masks 0x1b and 0x1a, so
            // a full invalidation rebinds every view below.
            mDirtyFlags = 16;
        }
        // The nested binding must be invalidated separately because this binding's flags do not
        // cover its views.
        this.textPair.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here too.
        if (this.textPair.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(RewardsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 lies in both masks, so a new model re-reads both LiveData values and
            // refreshes every visibility.
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                // Local ids 0 and 1 match the updateLiveDataRegistration calls in executeBindings,
                // and id 2 is the nested binding.
                return onChangeLoadingFlag((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeEmptyFlag((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeItemState((TextPairBinding2) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingFlag(LiveData<Boolean> LoadingFlag, int fieldId) {
        // Only fieldId 0 sets the bit and returns true, asking for a rebind. Any other fieldId is
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmptyFlag(LiveData<Boolean> EmptyFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemState(TextPairBinding2 ItemState, int fieldId) {
        // Sets bit 0x4, which no mask in executeBindings tests. The nested views are refreshed by
        // executeBindingsOn at the end of each pass instead.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner, so its LiveData observation follows the same
        // lifecycle.
        this.textPair.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.loyalty.ui.RewardsViewModel viewModel = this.viewModel;
        // 0x1b combines bits 0x1, 0x2, 0x8 and 0x10. A change in the nested binding alone (0x4)
        // gives zero here and skips all LiveData work.
        long liveDataFlags = dirtyFlags & 0x1bL;
        boolean userNotAuthorized = false;
        java.lang.Boolean userAuthorizedValue = null;
        boolean showFooter;
        if (liveDataFlags != 0) {
            LiveData<Boolean> loyaltyFailed;
            LiveData<Boolean> userAuthorized;
            if (viewModel != null) {
                // read viewModel.loyaltyFailed
                loyaltyFailed = viewModel.getLoyaltyFailed();
                // read viewModel.userAuthorized
                userAuthorized = viewModel.getUserAuthorized();
            } else {
                userAuthorized = null;
                loyaltyFailed = null;
            }
            // Registering again on each pass moves observation to whatever LiveData the current
            // model returns. A null model or LiveData registers null for that slot.
            updateLiveDataRegistration(0, loyaltyFailed);
            updateLiveDataRegistration(1, userAuthorized);
            java.lang.Boolean loyaltyFailedValue = loyaltyFailed != null ? loyaltyFailed.getValue() : null;
            if (userAuthorized != null) {
                userAuthorizedValue = userAuthorized.getValue();
            }
            // safeUnbox turns null into false, so a missing model or unset value counts as neither
            // failed nor authorized.
            boolean isLoyaltyFailed = ViewDataBinding.safeUnbox(loyaltyFailedValue);
            boolean isUserAuthorized = ViewDataBinding.safeUnbox(userAuthorizedValue);
            // Example: when only loyaltyFailed changed, the flags are 0x1, which misses 0x1a.
            // userNotAuthorized then stays false, and the block below that uses it is skipped.
            if ((dirtyFlags & 0x1aL) != 0) {
                userNotAuthorized = !isUserAuthorized;
            }
            // The footer shows only when loyaltyFailed and userAuthorized are both true. For
            // example, failed true with authorized null unboxes to false and hides it.
            showFooter = isLoyaltyFailed & isUserAuthorized;
        } else {
            showFooter = false;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The boxed userAuthorized value is passed here, while the ComposeView gets the
            // unboxed negation.
            ViewBindings.setVisibleIfTrue(this.linearLayout, userAuthorizedValue);
            ViewBindings.setVisibleIfTrue(this.recyclerView, userAuthorizedValue);
            ViewBindings.setVisibleIfTrue(this.composeView, userNotAuthorized);
        }
        if (liveDataFlags != 0) {
            ViewBindings.setVisibleIfTrue(this.footerLayout, showFooter);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on full invalidation, so rebinds for model or LiveData changes keep
            // the same listener.
            this.button.setOnClickListener(this.mCallback1);
        }
        // Runs any pending bindings of the nested layout at the end of every pass.
        ViewDataBinding.executeBindingsOn(this.textPair);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        app.loyalty.ui.RewardsViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        // Takes one snapshot of viewModel, so the null check and emitRedeemEvent use the same
        // object. With no model, a click does nothing.
        if (viewModel != null) {
            viewModelJavaLangObjectNull = true;
        }
        if (viewModelJavaLangObjectNull) {
            viewModel.emitRedeemEvent();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 51 is handled. Other ids return false and leave the model unchanged, and a value
        // for 51 that is not a RewardsViewModel fails the cast.
        if (51 == variableId) {
            setViewModel((RewardsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
