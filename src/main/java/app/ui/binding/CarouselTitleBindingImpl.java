/*
 * Binds one OptionGroupItem to a title-style carousel row. The item's description goes into the
 * category text view, and the item itself goes to the RecyclerView binding adapter that fills the
 * product list without callbacks. setCarouselModel stores the model, sets dirty bit 0x1 and
 * requests a rebind. executeBindings later copies and clears the dirty flags under the lock, and
 * it writes the views only when bit 0x1 or the full-rebind bit 0x2 is set. setVariable is the
 * generic entry point, routing variable id 49 to setCarouselModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.normerio.R;

public class CarouselTitleBindingImpl extends CarouselSectionBinding2 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Gives views that have an id but no binding expression fixed slots (3 and 4) in the bindings
     * array, so mapBindings can place them beside the tagged views.
     */
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.descriptionLayout, 3);
        viewsWithIds.put(R.id.unavailableView, 4);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CarouselTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills a five-slot array: slot 0 is the root layout, slots
        // 1 and 2 are the bound views, and slots 3 and 4 come from viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }
    private CarouselTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.normerio.ui.views.leftCarouselRecyclerView.LeftCarouselRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings read to locate these views.
        this.rootLayout.setTag(null);
        this.category.setTag(null);
        this.productList.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes both views even before a
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 falls inside the 0x3 mask that executeBindings tests, so a full rebind rewrites
            // both the text and the list.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCarouselModel(ui.productoptions.OptionGroupItem CarouselModel) {
        this.carouselModel = CarouselModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the same variable id that setVariable matches. The flag is set under the
        // monitor because executeBindings reads and clears it under that same lock.
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and no field change can mark
        // anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock means a setter call that arrives during
            // binding sets fresh bits and causes another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ui.productoptions.OptionGroupItem carouselModel = this.carouselModel;
        java.lang.String carouselModelGetDescription0 = null;

        // Example: after setCarouselModel alone the flags are 0x1, and 0x1 & 0x3 != 0, so both
        // views update. With a null model the description stays null, the text is cleared and the
        // adapter receives null.
        if ((dirtyFlags & 0x3L) != 0) {

                if(carouselModel != null) {
                        // read carouselModel.getDescription()
                        carouselModelGetDescription0 = carouselModel.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.category, carouselModelGetDescription0);
            com.normerio.ui.utils.bindingadapters.RecyclerViewBindingAdaptersKt.bindCarouselOptionsWithoutCallbacks(this.productList, carouselModel);
        }
    }
    // dirty bits: 0x1 carouselModel, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding has no such variable.
        if (49 == variableId) {
            setCarouselModel((ui.productoptions.OptionGroupItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
