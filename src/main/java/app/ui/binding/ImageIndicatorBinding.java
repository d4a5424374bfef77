/*
 * Binds one Boolean flag to a single ImageView that is also the layout root. The flag is passed to
 * ImageViewBindings.setCheckedIcon whenever setFlag or invalidateAll has marked the binding dirty.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding2.ImageViewBindings;

public class ImageIndicatorBinding extends BaseIconBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // Both tables are null: there are no includes and no keyed views, so mapBindings fills its
        // single slot by tag.
        ViewDataBinding.IncludedLayouts includes = null;
        sIncludes = includes;
        SparseIntArray sparseArray = null;
        sViewsWithIds = sparseArray;
    }

    public ImageIndicatorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ImageIndicatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is both the root and iconView, and 0 LiveData slots are observed.
        super(bindingComponent, root, 0, (ImageView) bindings[0]);
        mDirtyFlags = -1;
        iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFlag(Boolean flag) {
        // Sets bit 1. The id passed to notifyPropertyChanged is the same one that setVariable
        // accepts.
        flagState = flag;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(23);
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
            // Bit 2 marks a full rebind; mask 3 in executeBindings covers it and setFlag's bit 1.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long localDirtyFlags = 0;
        synchronized (this) {
            localDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean flagStateValue = flagState;
        if ((localDirtyFlags & 3) != 0) {
            // The flag is passed as a Boolean without unboxing, so a null flag reaches
            // setCheckedIcon unchanged.
            ImageViewBindings.setCheckedIcon(iconView, flagStateValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 23 is accepted, and the value must be a Boolean or null.
        if (23 == variableId) {
            setFlag((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
