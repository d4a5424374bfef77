/*
 * Binds a RewardItem to a row with an icon and three text views, and colours two of those views by
 * whether the reward's expiry is a date. setViewModel sets dirty bit 1 and invalidateAll sets bit
 * 2. executeBindings reads the model when either bit is set and writes text, colour, visibility
 * and the icon drawable.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding2.ViewBindings;
import app.ui.list.RewardItem;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TitleIconBinding extends TextImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table: all five views, including the root, are found by their binding tags.
     */
    private static final SparseIntArray sViewIds = null;

    private long mDirtyFlags = -1;
    private final ConstraintLayout mboundView0;

    public TitleIconBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewIds));
    }

    private TitleIconBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (ImageView) bindings[1]);

        titleView.setTag(null);
        subtitleView.setTag(null);
        valueView.setTag(null);
        iconView.setTag(null);

        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        mboundView0 = constraintLayout;
        constraintLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only a new RewardItem triggers a refresh; changes inside the same item are not observed,
     * because onFieldChange reports none.
     */
    @Override
    public void setViewModel(RewardItem rewardItem) {
        this.viewModel = rewardItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Requests a pass with only bit 2 set, which the mask of 3 in executeBindings still
        // covers.
        super.requestRebind();
    }

    /**
     * Copies and clears the flags under the lock, then rebinds every view from the current item in
     * one pass.
     */
    @Override
    protected void executeBindings() {
        long j;
        // Starts as false, so a null item, which leaves it unchanged, picks the non-expiry
        // colours.
        boolean expiresDate = false;
        boolean expiryShown;
        Drawable iconRes;
        String expiry;
        String rewardValue;
        String title;
        int titleColor;
        int valueColor;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RewardItem rewardItem = this.viewModel;
        if ((j & 3) != 0) {
            // With a null item the texts and the icon become null, and the expiry line receives a
            // false visibility flag.
            if (rewardItem != null) {
                expiry = rewardItem.getExpiry();
                iconRes = rewardItem.getIconRes();
                rewardValue = rewardItem.getRewardValue();
                expiresDate = rewardItem.isExpiresDate();
                expiryShown = rewardItem.isExpiryShown();
                title = rewardItem.getTitle();
            } else {
                expiryShown = false;
                iconRes = null;
                rewardValue = null;
                title = null;
                expiry = null;
            }
            if ((j & 3) != 0) {
                j |= expiresDate ? 40L : 20L;
            }
            // Colours are resolved against each view's own context. When the expiry is not a date,
            // both views use the same colour resource; for example, isExpiresDate true selects the
            // first resource for each view.
            titleColor = expiresDate ? ViewDataBinding.getColorFromResource(this.titleView, 2131099763)
                    : ViewDataBinding.getColorFromResource(this.titleView, 2131100625);
            valueColor = expiresDate ? ViewDataBinding.getColorFromResource(this.valueView, 2131099764)
                    : ViewDataBinding.getColorFromResource(this.valueView, 2131100625);
        } else {
            iconRes = null;
            expiry = null;
            rewardValue = null;
            title = null;
            expiryShown = false;
            titleColor = 0;
            valueColor = 0;
        }
        if ((j & 3) != 0) {
            // titleView shows the reward value and subtitleView the title, while valueView shows
            // the expiry text in the chosen colour.
            TextViewBindingAdapter.setText(this.titleView, rewardValue);
            this.titleView.setTextColor(titleColor);
            TextViewBindingAdapter.setText(this.subtitleView, title);
            ViewBindings.setVisibleIfTrue(this.valueView, expiryShown);
            TextViewBindingAdapter.setText(this.valueView, expiry);
            this.valueView.setTextColor(valueColor);
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconRes);
        }
    }

    /**
     * Only id 49 is accepted, and it sets the reward item; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (49 == variableId) {
            setViewModel((RewardItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
