/*
 * Binds four variables to a title text view and a recycler view: a selection flag, a title, an
 * item callback and a list of MenuCategoriesItem. Each setter sets its own dirty bit (selected
 * 0x1, title 0x2, item 0x4, categories 0x8), and invalidateAll sets 0x10. executeBindings then
 * uses masks so that a title change rewrites only the text, while the list, callback or selection
 * flag rebind the recycler together. No observables are watched, so the setters are the only way
 * to refresh the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.menu.MenuItemCallback;
import app.menu.MenuRecyclerBindings;

import com.normerio.domain.model.MenuCategoriesItem;

import java.util.List;

public class MenuCategoriesBinding2 extends MenuCategoriesBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // No views are located by id; all three slots come from the layout's bound views.
        sViewsWithIds = null;
    }

    public MenuCategoriesBinding2(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root, 1 the title, 2 the list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MenuCategoriesBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (RecyclerView) bindings[2]
        );
        this.titleView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.listView.setTag(null);
        setRootTag(root);
        // invalidate target instances
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * @return true if the binding has been invalidated and a pending bindings update needs to be
     * executed with {@link #executePendingBindings()}.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is included in both masks 0x1d and 0x12, so a full invalidate refreshes the
            // title and the recycler.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading all four fields at once means a pass uses one consistent snapshot, even for
        // parts it does not rewrite.
        Boolean item1 = mSelected;
        String item2 = mTitle;
        MenuItemCallback item3 = mItem;
        List<MenuCategoriesItem> item4 = mCategories;
        boolean item1Boolean = false;


        // 0x1d is 0x10, 0x8, 0x4 and 0x1: invalidate, categories, item and selected. Example:
        // setTitle alone leaves flags at 0x2, and 0x2 AND 0x1d is 0, so only the title branch
        // below runs.
        if ((dirtyFlags & 0x1dL) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset selection reaches the
            // recycler as not selected.
            item1Boolean = ViewDataBinding.safeUnbox(item1);
        }
        // 0x12 is the title bit plus the invalidate bit.
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, item2);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // List, callback and selection flag are always passed together, so a change in any one
            // of them rebinds the recycler with all three current values.
            MenuRecyclerBindings.bindMenuItemRecycler(this.listView, item4, item3, item1Boolean);
        }
    }

    @Override
    public void setItem(@Nullable MenuItemCallback Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setCategories(@Nullable List<MenuCategoriesItem> Categories) {
        this.mCategories = Categories;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 3, 6, 8 and 19 match the notifyPropertyChanged ids of the four setters; any other id
        // returns false.
        if (3 == variableId) {
            setItem((MenuItemCallback) variable);
        }
        else if (6 == variableId) {
            setCategories((List<MenuCategoriesItem>) variable);
        }
        else if (8 == variableId) {
            setTitle((String) variable);
        }
        else if (19 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
