/*
 * Binds a favorites card, where one FavoriteItemViewModel drives three included bindings (header,
 * order, footer) and a RecyclerView of products. setItem stores the item, sets its dirty bit and
 * requests a rebind; executeBindings then hands the item to every included binding, passes the
 * product list to the RecyclerView helper, and runs each included binding's pending work. One
 * mDirtyFlags long, guarded by synchronized(this), records what changed; it starts as all ones so
 * the first pass binds everything.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normerio.BR;
import com.normerio.R;

import app.favorites.FavoriteItemViewModel;

public class FavoritesBinding2 extends FavoritesCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six view slots; slot 1, the root constraint layout, contains the three included layouts,
        // placed at slots 3, 4 and 5 in the order header, footer, order.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"item_favorite_header", "item_favorite_footer", "item_favorite_order"},
            new int[] {3, 4, 5},
            new int[] {R.layout.item_favorite_header, R.layout.item_favorite_footer,
                R.layout.item_favorite_order});
        // No views are mapped by id alone, so the array is filled only from tagged views and the
        // includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FavoritesBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns six objects indexed as declared in the static block,
        // including the nested included bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FavoritesBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed local fields, matching onFieldChange slots 0 to 2. From the array, slot 0
        // becomes the card, 3 the header, 5 the order binding, 2 the list and 4 the footer.
        super(bindingComponent, root, 3
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (ItemBindingBase) bindings[3]
            , (SingleButtonBinding) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (FavoriteFooterBinding) bindings[4]
            );
        // Tags on bound views are cleared, and setContainedBinding makes each included binding a
        // child of this one so its rebinds run through this binding.
        this.card.setTag(null);
        setContainedBinding(this.headerBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        setContainedBinding(this.orderBinding);
        this.list.setTag(null);
        setContainedBinding(this.footerBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the constant bit; together with the item bit 0x8 it forms the 0x18 mask
                // in executeBindings, so this forces a full rebind. The included bindings are
                // invalidated as well because their views are outside this binding's flags.
                mDirtyFlags = 0x10L;
        }
        headerBinding.invalidateAll();
        footerBinding.invalidateAll();
        orderBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding or any of the three included bindings still has dirty state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        if (orderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable FavoriteItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x8 is the item bit, tested through mask 0x18 in executeBindings.
            mDirtyFlags |= 0x8L;
        }
        // 49 is the same id setVariable accepts.
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map to included bindings: 0 footer, 1 header, 2 order; any other slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onFooterChanged((FavoriteFooterBinding) object, fieldId);
            case 1 :
                return onHeaderChanged((ItemBindingBase) object, fieldId);
            case 2 :
                return onOrderChanged((SingleButtonBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets a bit and returns true; any other field id returns
     * false and causes no rebind. The bits set by these handlers lie outside the 0x18 mask, so on
     * their own they only lead to the included bindings running.
     */
    private boolean onFooterChanged(FavoriteFooterBinding ItemFooter, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onHeaderChanged(ItemBindingBase ItemHeader, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onOrderChanged(SingleButtonBinding ItemOrder, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so changes arriving during the bind mark a
        // new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FavoriteItemViewModel item = this.mItem;
        java.util.List<com.normerio.domain.model.FavoriteProduct> viewModelProducts = null;
        boolean viewModelProductsIsEmpty = false;

        // Example: after setItem alone flags are 0x8, and 0x8 & 0x18 = 0x8, so products are
        // re-read; after invalidateAll 0x10 passes the same way.
        if ((dirtyFlags & 0x18L) != 0) {



                // A null item leaves products null, and the empty flag then defaults to false.
                if (item != null) {
                    // read item.products
                    viewModelProducts = item.getProducts();
                }


                // read item.products.isEmpty()
                viewModelProductsIsEmpty = viewModelProducts != null ? viewModelProducts.isEmpty() : false;
        }
        // The same item goes to header, order and footer, while the list receives the products and
        // the empty flag together.
        if ((dirtyFlags & 0x18L) != 0) {

            this.headerBinding.bindViewModel(item);
            this.orderBinding.setViewModel(item);
            com.normerio.ui.utils.bindingadapters.RecyclerViewBindingAdaptersKt.bindFavoriteProducts(this.list, viewModelProducts, viewModelProductsIsEmpty);
            this.footerBinding.setItem(item);
        }
        // Included bindings execute their own pending work now, so the whole card updates in one
        // pass.
        executeBindingsOn(headerBinding);
        executeBindingsOn(footerBinding);
        executeBindingsOn(orderBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): footerBinding
        flag 1 (0x2L): headerBinding
        flag 2 (0x4L): orderBinding
        flag 3 (0x8L): item
        flag 4 (0x10L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 49 is accepted; any other id returns false and changes nothing.
        boolean variableSet = true;
        if (49 == variableId) {
            setItem((FavoriteItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
