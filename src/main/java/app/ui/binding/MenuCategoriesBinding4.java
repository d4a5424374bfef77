/*
 * Binds a categories RecyclerView to three plain variables: loaded, selectedCategory and
 * categories. None of them is observable, so updates come only through their setters or
 * setVariable. Each setter sets its own dirty bit (0x1, 0x2 or 0x4), announces its property id and
 * requests a rebind. executeBindings then passes all three current values to
 * MenuRecyclerBindings.bindMenuItemRecycler in one call whenever any bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normerio.domain.model.MenuCategoriesItem;

import app.menu.MenuItemCallback;
import app.menu.MenuRecyclerBindings;

import java.util.List;

public class MenuCategoriesBinding4 extends MenuCategoriesBinding3 {

    /**
     * Standard [androidx.databinding.ViewDataBinding.mIncludes] mapping.
     */
    private static final IncludedLayouts includeLayoutIds = null;
    /**
     * Standard [androidx.databinding.ViewDataBinding.mViewsWithIds] mapping.
     */
    private static final SparseIntArray includeViewIds = null;
    private final ConstraintLayout rootLayout;

    public MenuCategoriesBinding4(DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root ConstraintLayout and 1 the RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includeLayoutIds, includeViewIds));
    }

    private MenuCategoriesBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observable slots, so onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The field's initial all-ones value keeps this true until the first pass clears it.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls within mask 0xf, so the first pass binds the recycler even if no setter
            // has run, passing null values and loaded as false.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int fieldLocalId) {
        return false;
    }

    @Override
    public void setLoaded(@Nullable Boolean loaded) {
        // All three setters follow the same pattern: store the value, mark the bit under the lock,
        // notify the property id, then schedule a pass. The stored value is read only in
        // executeBindings.
        this.loaded = loaded;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setSelectedCategory(@Nullable MenuItemCallback selectedCategory) {
        this.selectedCategory = selectedCategory;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setCategories(@Nullable List<MenuCategoriesItem> categories) {
        this.categories = categories;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean loaded = this.loaded;
        MenuItemCallback selectedCategory = this.selectedCategory;
        java.util.List<com.normerio.domain.model.MenuCategoriesItem> categories = this.categories;
        // safeUnbox maps a null loaded to false. Example: setCategories alone leaves 0x4, which
        // passes the 0xf test, so the recycler receives the new list together with the current
        // selection and loaded flag.
        boolean loaded1 = (dirtyFlags & 0xfL) != 0 ? ViewDataBinding.safeUnbox(loaded) : false;
        if ((dirtyFlags & 0xfL) != 0) {
            MenuRecyclerBindings.bindMenuItemRecycler(this.recyclerView, categories, selectedCategory, loaded1);
        }
    }

    /**
     * Field id dirty flags.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 19, 3 and 6 match the ids announced by setLoaded, setSelectedCategory and
        // setCategories. A value of the wrong type fails its cast with ClassCastException, and any
        // other id returns false.
        if (19 == variableId) {
            setLoaded((Boolean) variable);
        }
        else if (3 == variableId) {
            setSelectedCategory((MenuItemCallback) variable);
        }
        else if (6 == variableId) {
            setCategories((List<MenuCategoriesItem>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
