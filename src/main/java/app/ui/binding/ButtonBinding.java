/*
 * Attaches a FavoriteItemViewModel to a layout made of a root ConstraintLayout and one Button, but
 * writes nothing to either view: the view model is only stored, executeBindings just clears the
 * dirty flags, and no observable field or variable id is accepted.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.favorites.FavoriteItemViewModel;

public class ButtonBinding extends SingleButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViews;

    static {
        sIncludes = null;
        sViews = new SparseIntArray();
        // Puts the view with this id into slot 1 of the bindings array, which the constructor
        // casts to the Button handed to the superclass.
        sViews.put(2131363084, 1);
    }

    private final ConstraintLayout buttonRoot;
    private long mDirtyFlags;

    public ButtonBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViews));
    }

    private ButtonBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero local observable fields are declared, which matches onFieldChange returning false.
        super(bindingComponent, view, 0, ((Button)bindings[1]));
        this.mDirtyFlags = -1L;
        this.buttonRoot = (ConstraintLayout)bindings[0];
        this.buttonRoot.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(FavoriteItemViewModel favoriteItemViewModel) {
        this.mViewModel = favoriteItemViewModel;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 is the only flag this binding uses; any non-zero value keeps
            // hasPendingBindings true until executeBindings clears it.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
