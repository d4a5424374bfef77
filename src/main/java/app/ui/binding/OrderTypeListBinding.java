/*
 * Binds a summary layout whose two included order-type cards are child bindings. The setters store
 * a title, a subtitle or a RewardsViewModel, mark a dirty bit and request a rebind.
 * executeBindings copies the strings into the two text views, gives each card its NavigationItem
 * from the view model, then runs both children's bindings in the same pass. invalidateAll and
 * hasPendingBindings also reach both children, and the single button listener passes taps on to
 * the view model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.loyalty.ui.NavigationItem;
import app.loyalty.ui.RewardsViewModel;

public class OrderTypeListBinding extends FlowSummaryBinding implements ClickHandler.ClickListener {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits 1 and 2 are for child field changes, 4 for the title, 8 for the subtitle, 16 for the
     * view state and 32 for a full invalidation. The value starts with all bits set until the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout mRootLayout;
    private final View.OnClickListener mTapListener;

    static {
        // There are seven binding slots. The root (index 0) includes the same order-type layout
        // twice, in slots 4 and 5, and slot 6 is found by view id through sViewsWithIds.
        IncludedLayouts includedLayouts = new IncludedLayouts(7);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"item_order_type", "item_order_type"}, new int[]{4, 5}, new int[]{2131558572, 2131558572});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361862, 6);
    }

    public OrderTypeListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private OrderTypeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves two observable local fields, matching the ids 0 and 1 handled in onFieldChange;
        // slots 5 and 4 are cast to the two GuidelineBinding children.
        super(bindingComponent, root, 2, (Flow) bindings[6], (Button) bindings[3], (TextView) bindings[2], (TextView) bindings[1], (GuidelineBinding) bindings[5], (GuidelineBinding) bindings[4]);
        this.button.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Registering each child as contained sends its rebind requests through this binding, so
        // both cards update in the same pass as the parent.
        setContainedBinding(this.startGuideline);
        setContainedBinding(this.endGuideline);
        setRootTag(root);
        // This is the only listener and it uses id 1; onClick ignores the id.
        this.mTapListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override // app.ui.binding.FlowSummaryBinding
    public void setTitle(String title) {
        // setTitle stores into mSubtitle and setSubtitle into mTitle. executeBindings draws
        // mSubtitle into titleText, so these are written to the field the other setter's name
        // suggests.
        this.mSubtitle = title;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override // app.ui.binding.FlowSummaryBinding
    public void setSubtitle(String subtitle) {
        this.mTitle = subtitle;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override // app.ui.binding.FlowSummaryBinding
    public void setViewState(RewardsViewModel state) {
        this.mState = state;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * Sets only bit 32, which every mask in executeBindings includes. It also invalidates both
     * children so they redraw even though their own variables did not change.
     */
    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32;
        }
        this.endGuideline.invalidateAll();
        this.startGuideline.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if this binding has any dirty bit or either child still has work. The lock is
     * released before the children are asked.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.endGuideline.hasPendingBindings()) {
            return true;
        }
        return this.startGuideline.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Local field 0 goes to the B handler and field 1 to the A handler; any other id is
        // ignored.
        if (localFieldId != 0) {
            if (localFieldId == 1) {
                return onOrderTypeAChanged((GuidelineBinding) variable, fieldId);
            }
            return false;
        }
        return onOrderTypeBChanged((GuidelineBinding) variable, fieldId);
    }

    /**
     * Only fieldId 0, a change of the whole child object, sets bit 1 and returns true so the
     * library requests a rebind; any single-property id returns false.
     */
    private boolean onOrderTypeBChanged(GuidelineBinding OrderTypeB, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Follows the same rule as the B handler but sets bit 2.
     */
    private boolean onOrderTypeAChanged(GuidelineBinding OrderTypeA, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        NavigationItem viewStateOrderInApp;
        NavigationItem viewStateOrderAtRestaurant;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String str = this.mSubtitle;
        String str2 = this.mTitle;
        RewardsViewModel state = this.mState;
        // Each mask pairs one variable bit with bit 32: 36 for the title text, 40 for the subtitle
        // text and 48 for the view state. Example: with dirty 16, 48 & 16 = 16, so both card
        // models are reset, while 36 & 16 and 40 & 16 are 0 and the texts keep their values.
        long j = dirtyFlags & 36;
        long j2 = dirtyFlags & 40;
        long j3 = 48 & dirtyFlags;
        if (j3 != 0) {
            // A null state gives both cards a null model.
            if (state != null) {
                viewStateOrderInApp = state.getOrderInAppCard();
                viewStateOrderAtRestaurant = state.getOrderAtRestaurantCard();
            } else {
                viewStateOrderInApp = null;
                viewStateOrderAtRestaurant = null;
            }
        } else {
            viewStateOrderInApp = null;
            viewStateOrderAtRestaurant = null;
        }
        // The listener is attached only on a full invalidation.
        if ((dirtyFlags & 32) != 0) {
            this.button.setOnClickListener(this.mTapListener);
        }
        if (j != 0) {
            TextViewBindingAdapter.setText(this.titleText, str);
        }
        if (j2 != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, str2);
        }
        if (j3 != 0) {
            this.startGuideline.setGuideModel(viewStateOrderAtRestaurant);
            this.endGuideline.setGuideModel(viewStateOrderInApp);
        }
        // The children are executed on every pass, even when no bit here was set, so a model
        // assigned just above reaches their views in the same frame.
        ViewDataBinding.executeBindingsOn(this.endGuideline);
        ViewDataBinding.executeBindingsOn(this.startGuideline);
    }

    /**
     * Ignores the id and the view; if no view model is set, a tap does nothing.
     */
    @Override // callback.ClickHandler.ClickListener
    public final void onClick(int id, View view) {
        RewardsViewModel rewardsViewModel = this.mState;
        if (rewardsViewModel != null) {
            rewardsViewModel.emitInfoEvent();
        }
    }

    /**
     * Ids 1, 46 and 51 map to the three setters; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setTitle((String) variable);
        }
        else if (46 == variableId) {
            setSubtitle((String) variable);
        }
        else if (51 == variableId) {
            setViewState((RewardsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
