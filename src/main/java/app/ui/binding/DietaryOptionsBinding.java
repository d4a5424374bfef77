/*
 * Shows two checkboxes for a DetailViewModel's first and second options: their labels, their
 * checked states, the second box's visibility and a check listener for each box. Each listener is
 * built from the option group, the option and the presenter. Nothing is observed, so the views
 * change only when setViewModel or invalidateAll sets a dirty bit and executeBindings runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.selection.OptionClickListener;
import app.ui.binding2.ViewBindings;
import ui.productoptions.DetailViewModel;
import ui.productoptions.OptionGroupItem;
import ui.productoptions.OptionUiModel;

public class DietaryOptionsBinding extends BaseListItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no includes and no keyed views, mapBindings finds all three views by their tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    public DietaryOptionsBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root in slot 0 and the two checkboxes in slots 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DietaryOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed LiveData slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0, (CheckBox) bindings[1], (CheckBox) bindings[2]);
        // -1 marks every bit dirty; invalidateAll below overwrites it with 4.
        mDirtyFlags = -1;
        firstCheckBox.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        secondCheckBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(DetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 falls inside both masks in executeBindings (5 and 7), so a new model refreshes
            // the labels, states and listeners.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 also falls inside masks 5 and 7, forcing the same full pass as a new model.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        OptionUiModel secondCheckBoxOption = null;
        OptionGroupItem optionGroupItem = null;
        long localDirtyFlags = 0;
        synchronized (this) {
            localDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailViewModel viewModel = this.viewModel;
        boolean isFirstChecked = false;
        boolean secondCheckedValue = false;
        OptionUiModel firstCheckBoxOption = null;
        boolean isSecondVisible = false;
        Boolean secondCheckBoxOptionChecked = null;
        // The presenter is read once per pass and is used only when the check listeners are
        // rebuilt.
        OptionClickListener optionClickListener = presenter;
        // The options and the group item are fetched here because both the label block and the
        // listener block need them.
        if ((7 & localDirtyFlags) != 0) {
            if (viewModel != null) {
                firstCheckBoxOption = viewModel.getFirstOption();
                secondCheckBoxOption = viewModel.getSecondOption();
                optionGroupItem = viewModel.getOptionGroupItem();
            }
            if ((5 & localDirtyFlags) != 0) {
                if (viewModel != null) {
                    isFirstChecked = viewModel.isFirstChecked();
                    isSecondVisible = viewModel.isSecondVisible();
                    secondCheckBoxOptionChecked = viewModel.getSecondChecked();
                }
                // A null getSecondChecked becomes false, so the second box is unchecked.
                secondCheckedValue = safeUnbox(secondCheckBoxOptionChecked);
            }
        }
        if ((5 & localDirtyFlags) != 0) {
            ViewBindings.bindOptionLabel(firstCheckBox, firstCheckBoxOption);
            CompoundButtonBindingAdapter.setChecked(firstCheckBox, isFirstChecked);
            ViewBindings.bindOptionLabel(secondCheckBox, secondCheckBoxOption);
            ViewBindings.setVisibleIfTrue(secondCheckBox, isSecondVisible);
            CompoundButtonBindingAdapter.setChecked(secondCheckBox, secondCheckedValue);
        }
        // The listeners are rebuilt on each pass that runs, so they capture the current group
        // item, options and presenter; with no view model all three model values are null.
        if ((localDirtyFlags & 7) != 0) {
            ViewBindings.setOptionCheckListener(firstCheckBox, optionGroupItem, firstCheckBoxOption, optionClickListener);
            ViewBindings.setOptionCheckListener(secondCheckBox, optionGroupItem, secondCheckBoxOption, optionClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 49 is accepted; any other id returns false.
        if (49 == variableId) {
            setViewModel((DetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
