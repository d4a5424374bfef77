/*
 * Binds a pair of radio buttons to two variables. A DetailViewModel supplies the labels, the
 * checked states and the second button's visibility, and an OptionClickListener receives checks
 * through listeners set on both buttons. No observable source is registered, so the views update
 * only when a setter is called or invalidateAll runs. Each setter sets a dirty bit and requests a
 * rebind, and executeBindings applies only the groups of views whose inputs changed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.selection.OptionClickListener;
import app.ui.binding2.ViewBindings;
import ui.productoptions.DetailViewModel;
import ui.productoptions.OptionGroupItem;
import ui.productoptions.OptionUiModel;

public class RadioGroupBinding extends RadioPairBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    // Bit 1: detail view model, bit 2: selection view model, bit 4: full rebind.
    private long dirtyFlags;

    public RadioGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three view slots: the root layout in 0 and the two buttons in 1 and 2. With
        // sViewsWithIds null, no slot is placed by view id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RadioGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange can return false in every case.
        super(bindingComponent, root, 0, (MaterialRadioButton) bindings[1], (MaterialRadioButton) bindings[2]);
        this.dirtyFlags = -1;
        this.optionFirst.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.optionSecond.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so there is never a field change to act on.
        return false;
    }

    @Override
    public void setSelectionViewModel(@Nullable OptionClickListener selectionViewModel) {
        // Bit 2 rebinds only the two check listeners; labels, checked states and visibility are
        // left as they are.
        this.mSelectionViewModel = selectionViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setDetailViewModel(@Nullable DetailViewModel detailViewModel) {
        // Bit 1 reapplies labels, checked states, visibility and listeners from the new model.
        this.mDetailViewModel = detailViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(49);
        super.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        this.requestRebind();
    }

    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DetailViewModel detailViewModel = this.mDetailViewModel;
        OptionClickListener selectionViewModel = this.mSelectionViewModel;
        OptionUiModel firstOptionValue2 = null;
        OptionUiModel secondOptionValue2 = null;
        OptionGroupItem optionGroupItemValue2 = null;
        boolean firstChecked = false;
        boolean secondVisible = false;
        boolean secondChecked = false;
        
        // 7 covers all three bits. The options and group item are read for any bit, because the
        // listener block needs them even when only the selection model changed. For example, after
        // setSelectionViewModel alone, flags is 2: 2 & 7 is 2, so the options are read, but 2 & 5
        // is 0, so only the two listeners are rebound.
        if ((flags & 7) != 0) {
            if (detailViewModel != null) {
                firstOptionValue2 = detailViewModel.getFirstOption();
                secondOptionValue2 = detailViewModel.getSecondOption();
                optionGroupItemValue2 = detailViewModel.getOptionGroupItem();
            }

            // With no detail model, firstChecked and secondVisible stay false, and secondChecked
            // becomes false because safeUnbox maps null to false.
            if ((flags & 5) != 0) {
                Boolean secondCheckedValue = null;
                if (detailViewModel != null) {
                    firstChecked = detailViewModel.isFirstChecked();
                    secondVisible = detailViewModel.isSecondVisible();
                    secondCheckedValue = detailViewModel.getSecondChecked();
                }

                secondChecked = ViewDataBinding.safeUnbox(secondCheckedValue);
            }
        }

        if ((flags & 5) != 0) {
            ViewBindings.bindOptionLabel(this.optionFirst, firstOptionValue2);
            CompoundButtonBindingAdapter.setChecked(this.optionFirst, firstChecked);
            ViewBindings.bindOptionLabel(this.optionSecond, secondOptionValue2);
            ViewBindings.setVisibleOrHidden(this.optionSecond, secondVisible);
            CompoundButtonBindingAdapter.setChecked(this.optionSecond, secondChecked);
        }

        if ((flags & 7) != 0) {
            // Each listener gets the group item and its own option, so the selection model can
            // tell which option was checked; with no detail model both are null.
            ViewBindings.setOptionCheckListener(this.optionFirst, optionGroupItemValue2, firstOptionValue2, selectionViewModel);
            ViewBindings.setOptionCheckListener(this.optionSecond, optionGroupItemValue2, secondOptionValue2, selectionViewModel);
        }
    }
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 4 and 49 match the ids the two setters pass to notifyPropertyChanged; any other id
        // is reported as not set.
        if (4 == variableId) {
            setSelectionViewModel((OptionClickListener) variable);
        }
        else if (49 == variableId) {
            setDetailViewModel((DetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
