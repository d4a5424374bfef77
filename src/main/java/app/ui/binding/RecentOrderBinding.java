/*
 * Binds a card for a recent order to a RecentOrderItemViewModel: two texts, an image with a
 * fallback resource, and two RecyclerViews for ordered and unavailable products. Nothing is
 * observed, so the local field count is 0 and onFieldChange always reports no change. The views
 * refresh only when setProductItem sets bit 0x1 or invalidateAll sets the full-rebind bit 0x2.
 * Each pass writes every bound view from the item, since one bit covers them all.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RecentOrderBinding extends ProductItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps view ids to slots 6 to 9 of the bindings array for the views that are found by id.
        sViewsWithIds.put(2131363070, 6);
        sViewsWithIds.put(2131363681, 7);
        sViewsWithIds.put(2131362799, 8);
        sViewsWithIds.put(2131361916, 9);
    }
    // one bit per changed input; the highest bit requests a full rebind
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView card;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView featuredRecycler;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView productsRecycler;

    public RecentOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots, 0 to 9; slot 0 is the card and slots 2 and 3 are the recyclers kept in this
        // class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RecentOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields, since the item's values are read directly, not through
        // LiveData.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        );
        // Clears the tags that mapBindings used to find these views once each view is stored.
        this.name.setTag(null);
        this.badge.setTag(null);
        this.card = (androidx.cardview.widget.CardView) bindings[0];
        this.card.setTag(null);
        this.featuredRecycler = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.featuredRecycler.setTag(null);
        this.productsRecycler = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.productsRecycler.setTag(null);
        this.price.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field data extraction
        java.lang.String totalTextTextValue = null;
        java.lang.String productImagePath = null;
        java.util.List<com.normerio.domain.model.RecentOrderProduct> orderedProducts = null;
        int imageResId = 0;
        java.lang.String recentOrderSubtitle = null;
        app.recentorders2.RecentOrderItemViewModel productItem = this.mProductItem;
        java.util.List<com.normerio.domain.model.RecentOrderProduct> unavailableProducts = null;

        // 0x3 means the item was set or a full rebind was asked for. With a null item every value
        // stays null and imageResId stays 0, and those values are still written to the views.
        if ((dirtyFlags & 0x3L) != 0) {


            if (productItem != null) {
                // read productItem.orderedProducts
                orderedProducts = productItem.getOrderedProducts();
                // read productItem.imageResId
                imageResId = productItem.getImageResId();
                // read productItem.totalText
                totalTextTextValue = productItem.getTotalText();
                // read productItem.unavailableProducts
                unavailableProducts = productItem.getUnavailableProducts();
                // read productItem.productImagePath
                productImagePath = productItem.getProductImagePath();
                // read productItem.subtitle
                recentOrderSubtitle = productItem.getSubtitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, totalTextTextValue);
            // The image path and the fallback resource id go in together; with no item these are
            // null and 0.
            app.ui.binding2.ViewBindings.loadImageWithPlaceholder(this.badge, productImagePath, imageResId);
            // Ordered products fill productsRecycler (slot 2), and unavailable products fill
            // featuredRecycler (slot 3).
            app.ui.adapters.ChoiceDescriptions.setOrderedProducts(this.productsRecycler, orderedProducts);
            app.ui.adapters.ChoiceDescriptions.setUnavailableProducts(this.featuredRecycler, unavailableProducts);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, recentOrderSubtitle);
        }
    }
    @Override
    public void setProductItem(@Nullable app.recentorders2.RecentOrderItemViewModel ProductItem) {
        this.mProductItem = ProductItem;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // 49 is the id that setVariable routes to this setter.
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (49 == variableId) {
            setProductItem((app.recentorders2.RecentOrderItemViewModel) variable);
        }
        else {
            // Any other variable id is reported as not handled.
            variableSet = false;
        }
        return variableSet;
    }
}
