/*
 * Binds a RewardDetailItem to a row of four TextViews on a constraint-layout root. setItem stores
 * the item and marks it dirty; executeBindings reads brand, reward amount, expiration, title, a
 * visibility flag and a background value, then pushes them into the views and the root background.
 * A two-bit mDirtyFlags under synchronized(this) controls when that runs; it starts as all ones so
 * the first bind always happens.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import app.ui.binding2.ViewBindings;
import app.ui.list.RewardDetailItem;

public class OrderItemBinding extends OrderSummaryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public OrderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are mapped from the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OrderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. Slot mapping: 2 titleView, 4 subtitleView, 3 detailView, 1 valueView,
        // 0 the root layout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.detailView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Constant bit only, which still passes the 0x3 mask.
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
    public void setItem(@Nullable RewardDetailItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x1 is the item bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch: no observed fields, so every change is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RewardDetailItem item = this.mItem;
        java.lang.String itemBrand = null;
        java.lang.String itemRewardAmount = null;
        boolean itemOtherBrandVisible = false;
        java.lang.String itemExpiration = null;
        java.lang.String itemTitle = null;
        int itemBackgroundRes = 0;
        android.graphics.drawable.Drawable itemBackgroundDrawable = null;

        // Runs after setItem (0x1) or invalidateAll (0x2), since either ANDed with 0x3 is
        // non-zero.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every read keeps its default: null strings, false visibility
                // and a background value of 0. backgroundRes is then given to
                // Converters.convertColorToDrawable as a color int, so 0 yields a fully
                // transparent color drawable.
                if (item != null) {
                    // read item.brand
                    itemBrand = item.getBrand();
                    // read item.rewardAmount
                    itemRewardAmount = item.getRewardAmount();
                    // read item.otherBrandVisible
                    itemOtherBrandVisible = item.isOtherBrandVisible();
                    // read item.backgroundRes
                    itemBackgroundRes = item.getBackgroundRes();
                    // read item.expiration
                    itemExpiration = item.getExpiration();
                    // read item.title
                    itemTitle = item.getTitle();
                }


                // read Converters.convertColorToDrawable(item.backgroundRes)
                itemBackgroundDrawable = Converters.convertColorToDrawable(itemBackgroundRes);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The root background comes from the converted color; titleView both has its
            // visibility driven by otherBrandVisible and shows the brand text.
            ViewBindingAdapter.setBackground(this.rootLayout, itemBackgroundDrawable);
            ViewBindings.setVisibleIfTrue(this.titleView, itemOtherBrandVisible);
            TextViewBindingAdapter.setText(this.titleView, itemBrand);
            TextViewBindingAdapter.setText(this.subtitleView, itemRewardAmount);
            TextViewBindingAdapter.setText(this.detailView, itemExpiration);
            TextViewBindingAdapter.setText(this.valueView, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 49 is accepted; other ids return false.
        boolean variableSet = true;
        if (49 == variableId) {
            setItem((RewardDetailItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
