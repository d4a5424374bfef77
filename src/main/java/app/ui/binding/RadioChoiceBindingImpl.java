/*
 * Binds a radio choice row: the checked state goes to the radio button, and the option's
 * expiration text and name go to the title and subtitle TextViews. Dirty bit 0x1 marks a new
 * checked value, 0x2 a new option and 0x4 a full rebind. executeBindings snapshots and clears
 * those bits under the lock and updates only the views whose mask they meet. The variables are
 * plain values, not observables, so changes inside an option show only after setOption or
 * invalidateAll runs again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.basket.checkout.WalletRewardItemViewModel;

import com.google.android.material.radiobutton.MaterialRadioButton;

public class RadioChoiceBindingImpl extends RadioChoiceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, all four views are found by binding tags in slots 0 to 3.
        sViewsWithIds = null;
    }
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public RadioChoiceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RadioChoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (MaterialRadioButton) bindings[1]
            , (TextView) bindings[2]
            );
        this.titleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radioButton.setTag(null);
        this.subtitleText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies in both masks, 0x5 and 0x6, so a full rebind updates every view.
                mDirtyFlags = 0x4L;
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
    public void setChecked(Boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 27 and 51 are the variable ids that setVariable routes to setChecked and setOption.
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setOption(WalletRewardItemViewModel Option) {
        this.mOption = Option;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean checked = mChecked;
        boolean checkedUnboxChecked = false;
        WalletRewardItemViewModel option = mOption;
            java.lang.String optionExpirationText = null;
            java.lang.String optionName = null;

        // 0x5 is bits 0x1 and 0x4: a new checked value or a full rebind. For example,
        // setChecked(true) sets 0x1; 0x1 & 0x5 is 1 but 0x1 & 0x6 is 0, so only the radio button
        // is updated.
        if ((dirtyFlags & 0x5L) != 0) {
                // a null Boolean counts as unchecked
                checkedUnboxChecked = ViewDataBinding.safeUnbox(checked);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A null option leaves both texts null, which clears both TextViews.
                if (option != null) {
                    // read option.name
                    optionName = option.getName();
                    // read option.expirationText
                    optionExpirationText = option.getExpirationText();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The expiration text goes to titleText and the name to subtitleText.
            TextViewBindingAdapter.setText(this.titleText, optionExpirationText);
            TextViewBindingAdapter.setText(this.subtitleText, optionName);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.radioButton, checkedUnboxChecked);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (27 == variableId) {
            setChecked((Boolean) variable);
        }
        else if (51 == variableId) {
            setOption((WalletRewardItemViewModel) variable);
        }
        else {
            // Other ids return false, so a caller can tell the variable is not part of this
            // layout.
            variableSet = false;
        }
        return variableSet;
    }
}
