/*
 * Concrete binding for a recent-orders section that extends RecentOrdersBinding4. It fills a
 * RecyclerView from a list of recent-order choices and sets a title and a subtitle text. Each
 * setter stores its value, sets its own dirty bit and schedules a rebind. executeBindings takes
 * and clears the mask and touches only the views whose bits are set, or all of them after
 * invalidateAll. Nothing observable is registered, so views change only when a setter is called or
 * invalidateAll runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import app.ui.adapters.ChoiceDescriptions;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RecentOrdersBinding5 extends RecentOrdersBinding4 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 4 is found by id only and goes to the parent constructor as a RelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363247, 4);
    }

    // views
    private final ConstraintLayout mRootLayout;
    private final TextView titleText;

    public RecentOrdersBinding5(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RecentOrdersBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the list, 4 the id-only layout and 2 the info text. Slots 0 and 1, the root
        // and the title, are kept in private fields here.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.recyclerView.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.infoText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the all bit, and masks 0x9, 0xc and 0xa each include it. A full pass
            // therefore sets the list, the title and the subtitle.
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    @Override
    public void setOrderTitle(java.lang.String OrderTitle) {
        this.mOrderTitle = OrderTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setOrderSubtitle(java.lang.String OrderSubtitle) {
        this.mOrderSubtitle = OrderSubtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setRecentOrders(List<com.normerio.domain.model.RecentOrderChoice> RecentOrders) {
        this.mRecentOrders = RecentOrders;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All three values are read on every pass but used only where their bits are set. Null
        // values go straight to the binders.
        List<com.normerio.domain.model.RecentOrderChoice> recentOrders = this.mRecentOrders;
        String orderSubtitle = this.mOrderSubtitle;
        String orderTitle = this.mOrderTitle;
        // Example: if only setOrderSubtitle was called since the last pass, the mask is 0x2, so
        // only the 0xa test matches and only infoText is updated.
        if ((dirtyFlags & 0x9L) != 0) {
            ChoiceDescriptions.bindRecentOrders(this.recyclerView, recentOrders);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one.
            TextViewBindingAdapter.setText(this.titleText, orderTitle);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.infoText, orderSubtitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recentOrders
        flag 1 (0x2L): orderSubtitle
        flag 2 (0x4L): orderTitle
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 37, 38 and 39 are the ids each setter notifies with; any other id returns false.
        if (37 == variableId) {
            setOrderTitle((java.lang.String) variable);
        }
        else if (38 == variableId) {
            setOrderSubtitle((java.lang.String) variable);
        }
        else if (39 == variableId) {
            setRecentOrders((List<com.normerio.domain.model.RecentOrderChoice>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
