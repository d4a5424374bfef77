/*
 * Binds a recent-orders card to six plain variables: a title, a description, an image URL, an
 * Integer count and two product lists. No LiveData is observed. Each setter stores its value, sets
 * its own bit in dirtyFlags (0x1 to 0x20) and requests a rebind, and 0x40 marks a full rebind.
 * executeBindings writes only the views whose masks include a set bit. setVariable routes generic
 * variable ids to the matching setter.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RecentOrderListBinding extends RecentOrdersBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps view ids to slots 6 to 9, the same pairs used in RecentOrderBinding.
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

    public RecentOrderListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots, 0 to 9; slot 0 is the card and slots 2 and 3 are the recyclers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RecentOrderListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields, since every input arrives through a setter.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        );
        this.nameText.setTag(null);
        this.arrow.setTag(null);
        this.card = (androidx.cardview.widget.CardView) bindings[0];
        this.card.setTag(null);
        this.featuredRecycler = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.featuredRecycler.setTag(null);
        this.productsRecycler = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.productsRecycler.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        // Starts with only 0x40 set, so the first pass writes all five bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x40L;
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
        // No observable fields are registered, so a field change never calls for a rebind.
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
        java.util.List<com.normerio.domain.model.RecentOrderProduct> favoriteProducts = this.favoriteProducts;
        java.util.List<com.normerio.domain.model.RecentOrderProduct> recentProducts = this.recentProducts;
        java.lang.String imageUrl = this.imageUrl;
        java.lang.String title = this.title;
        java.lang.Integer count = this.count;
        java.lang.String description = this.description;

        // 0x48 is the title bit 0x8 plus the full-rebind bit.
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, title);
        }
        // 0x70 joins count (0x10), image URL (0x20) and full rebind, because the image call uses
        // both values. For example, setCount(3) alone sets 0x10: this block reloads the image with
        // the current URL and 3, while 0x48, 0x42, 0x41 and 0x44 all give 0.
        if ((dirtyFlags & 0x70L) != 0) {

            app.ui.binding2.ViewBindings.loadImageWithPlaceholder(this.arrow, imageUrl, count);
        }
        // 0x42: the recent products bit; the list goes to productsRecycler.
        if ((dirtyFlags & 0x42L) != 0) {

            app.ui.adapters.ChoiceDescriptions.setOrderedProducts(this.productsRecycler, recentProducts);
        }
        // 0x41: the favorite products bit; the list goes to featuredRecycler.
        if ((dirtyFlags & 0x41L) != 0) {

            app.ui.adapters.ChoiceDescriptions.setUnavailableProducts(this.featuredRecycler, favoriteProducts);
        }
        // 0x44: the description bit; the text goes to countText.
        if ((dirtyFlags & 0x44L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, description);
        }
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        // Each setter notifies with the same id that setVariable matches for it, here 2.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setCount(@Nullable java.lang.Integer Count) {
        this.count = Count;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable java.lang.String Description) {
        this.description = Description;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setImageUrl(@Nullable java.lang.String ImageUrl) {
        this.imageUrl = ImageUrl;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setRecentProducts(@Nullable java.util.List<com.normerio.domain.model.RecentOrderProduct> RecentProducts) {
        this.recentProducts = RecentProducts;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setFavoriteProducts(@Nullable java.util.List<com.normerio.domain.model.RecentOrderProduct> FavoriteProducts) {
        this.favoriteProducts = FavoriteProducts;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (22 == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else if (47 == variableId) {
            setDescription((java.lang.String) variable);
        }
        else if (36 == variableId) {
            setImageUrl((java.lang.String) variable);
        }
        else if (40 == variableId) {
            setRecentProducts((java.util.List<com.normerio.domain.model.RecentOrderProduct>) variable);
        }
        else if (50 == variableId) {
            setFavoriteProducts((java.util.List<com.normerio.domain.model.RecentOrderProduct>) variable);
        }
        else {
            // Any other variable id is reported as not handled.
            variableSet = false;
        }
        return variableSet;
    }
}
