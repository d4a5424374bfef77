/*
 * Binds a FavoriteItem into the favourites menu. The view tree is mapped into six slots and the
 * three included layouts become child bindings. executeBindings then pushes the item and its
 * product list into those children and into the list view. Setters and child-change callbacks set
 * bits in mDirtyFlags under the object lock. executeBindings takes and clears that mask in one
 * locked step before deciding which views to update. After its own updates it always runs the
 * children's pending bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normerio.ui.utils.bindingadapters.RecyclerViewBindingAdaptersKt;

import app.menu.FavoriteItem;

public class FavoriteMenuBindingImpl extends FavoriteMenuBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are six slots. The three included layouts sit under slot 1 and fill slots 3, 4 and
        // 5, which matches the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1
                , new String[]{"item_menu_favorite_header", "item_menu_favorite_footer", "item_menu_favorite_order"}
                , new int[]{3, 4, 5}
                , new int[]{2131558566, 2131558565, 2131558567});
        sViewsWithIds = null;
    }

    // views
    private final ConstraintLayout rootLayout;

    public FavoriteMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FavoriteMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the card, 1 the inner layout, 2 the list, 3 the header, 4 the footer and 5 the
        // order button. The 3 is the number of local observable slots, one for each onFieldChange
        // case.
        super(bindingComponent, root, 3
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (IconBinding2) bindings[3]
            , (ActionButtonBinding5) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (LabelIconBinding) bindings[4]
            );
        this.cardView.setTag(null);
        // Marks each child as contained, so its rebind requests go through this parent.
        setContainedBinding(this.header);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        setContainedBinding(this.orderButton);
        this.favoritesList.setTag(null);
        setContainedBinding(this.footer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x10 is the all bit and is part of the 0x18 mask, so this one assignment makes
            // the next pass bind everything.
            mDirtyFlags = 0x10L;
        }
        header.invalidateAll();
        footer.invalidateAll();
        orderButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this mask has any bit set or if any child reports pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        if (orderButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFavoritesOrder((LabelIconBinding) variable, fieldId);
            case 1 :
                return onChangeFavoritesHeader((IconBinding2) variable, fieldId);
            case 2 :
                return onChangeFavoritesFooter((ActionButtonBinding5) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeFavoritesOrder(LabelIconBinding FavoritesOrder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // executeBindings tests only 0x18, so this bit on its own changes no view
                    // here. The children still run their own bindings in that pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFavoritesHeader(IconBinding2 FavoritesHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFavoritesFooter(ActionButtonBinding5 FavoritesFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setFavorites(FavoriteItem Favorites) {
        // Stores the item, sets bit 0x8, notifies property id 49 and schedules a rebind instead of
        // running it now.
        this.mFavorites = Favorites;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is swapped and cleared under the lock, so bits set while views are updating
            // start another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.normerio.domain.model.FavoriteProduct> favoritesProducts = null;
        FavoriteItem favorites = mFavorites;
        boolean favoritesProductsIsEmpty = false;

        // Mask 0x18 is the item bit plus the all bit. With a null item, the list stays null and
        // the empty flag stays false.
        if ((dirtyFlags & 0x18L) != 0) {





            if ((dirtyFlags & 0x18L) != 0) {
                if (favorites != null) {
                    // read favorites.products
                    favoritesProducts = favorites.getProducts();
                }


                // read favorites.products.isEmpty()
                favoritesProductsIsEmpty = (favoritesProducts != null) ? favoritesProducts.isEmpty() : false;
            }
        }
        // The same item goes to the header, the order button and the footer. Example: an item
        // whose product list is empty gives the list binder an empty list and true.
        if ((dirtyFlags & 0x18L) != 0) {

            this.header.setPanel(favorites);
            this.orderButton.setItem(favorites);
            RecyclerViewBindingAdaptersKt.bindFavoriteProducts(this.favoritesList, favoritesProducts, favoritesProductsIsEmpty);
            this.footer.setViewModel(favorites);
        }
        ViewDataBinding.executeBindingsOn(this.header);
        ViewDataBinding.executeBindingsOn(this.footer);
        ViewDataBinding.executeBindingsOn(this.orderButton);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): footer
        flag 1 (0x2L): header
        flag 2 (0x4L): orderButton
        flag 3 (0x8L): favorites
        flag 4 (0x10L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids other than 49 are not handled and return false.
        if (49 == variableId) {
            setFavorites((FavoriteItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
