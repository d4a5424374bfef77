/*
 * Binds an option-group carousel that has a side category list, using two variables: an
 * OptionGroupItem model and an ItemActionListener. From the model it reads whether the group is
 * optional, its description and whether it has side categories. It shows the side list only in
 * that last case, writes the description, and styles the label as required or optional using one
 * of two string resources. Whenever either variable changes, both RecyclerViews get the model and
 * the listener through binding adapters. The setters mark bits 0x1 and 0x2, invalidateAll marks
 * 0x4, and executeBindings consumes all of them in one pass.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.normerio.R;
import com.normerio.ui.utils.bindingadapters.RecyclerViewBindingAdaptersKt;

public class LeftCarouselBindingImpl extends CarouselBinding2 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        // descriptionLayout has no binding expression and takes slot 5 of the six-slot array.
        viewsWithIds.put(R.id.descriptionLayout, 5);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LeftCarouselBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root layout; slots 1 to 4 are the bound views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }
    private LeftCarouselBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.normerio.ui.views.leftCarouselRecyclerView.LeftCarouselRecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.normerio.ui.views.leftCarouselRecyclerView.LeftCarouselRecyclerView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.categoryList.setTag(null);
        this.category.setTag(null);
        this.label.setTag(null);
        this.productList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies in both masks, 0x5 and 0x7, so a full rebind runs every block.
            mDirtyFlags = 0x4L;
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
    public void setCarouselItems(app.selection.ItemActionListener CarouselItems) {
        this.carouselItems = CarouselItems;
        synchronized(this) {
            // Bit 0x2 only reaches the 0x7 block: a new listener rebinds both lists but leaves the
            // label, description and visibility alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setCarouselModel(ui.productoptions.OptionGroupItem CarouselModel) {
        this.carouselModel = CarouselModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ui.productoptions.OptionGroupItem carouselModel = this.carouselModel;
        app.selection.ItemActionListener carouselItems = this.carouselItems;
        boolean carouselModelHasSideCategories = false;
        boolean carouselModelIsOptional = false;
        java.lang.String carouselModelDescription = null;
        boolean TitleViewRequired = false;
        java.lang.String titleViewText = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // The model-derived values are computed only when the model bit or the full-rebind bit
            // is set.
            if((dirtyFlags & 0x5L) != 0) {

                    // With a null model, all three values keep their defaults: not optional, a
                    // null description and no side categories. The side list is then hidden and
                    // the label takes the required style.
                    if(carouselModel != null) {
                            // read carouselModel.isOptional()
                            carouselModelIsOptional = carouselModel.isOptional();
                            // read carouselModel.getDescription()
                            carouselModelDescription = carouselModel.getDescription();
                            // read carouselModel.hasSideCategories()
                            carouselModelHasSideCategories = carouselModel.hasSideCategories();
                    }

                if((dirtyFlags & 0x5L) != 0) {
                    if(carouselModelIsOptional) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // Picks one of two string resources by optionality, resolved through the label's
                // resources.
                titleViewText = label.getResources().getString(carouselModelIsOptional ? 2132018227 : 2132018228);
                // Example: isOptional() returning true gives TitleViewRequired false, so the label
                // is neither bold nor in the required text appearance.
                TitleViewRequired = !carouselModelIsOptional;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            app.ui.binding2.ViewBindings.setVisibleIfTrue(this.categoryList, carouselModelHasSideCategories);
            TextViewBindingAdapter.setText(this.category, carouselModelDescription);
            // Bold weight and text appearance both follow the same required flag, and the label
            // text is set after the styling.
            app.ui.binding2.TextViewBindings2.setBoldTypeface(this.label, TitleViewRequired);
            app.ui.binding2.TextViewBindings2.setRequiredTextAppearance(this.label, TitleViewRequired);
            TextViewBindingAdapter.setText(this.label, titleViewText);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: setCarouselItems alone sets 0x2. Since 0x2 & 0x5 == 0, the model block is
            // skipped; since 0x2 & 0x7 != 0, both lists are rebound with the current model.
            RecyclerViewBindingAdaptersKt.bindCarouselCategories(this.categoryList, carouselModel, carouselItems);
            RecyclerViewBindingAdaptersKt.bindCarouselOptions(this.productList, carouselModel, carouselItems);
        }
    }
    // dirty bits: 0x1 carouselModel, 0x2 carouselItems, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 4 is the listener and id 49 is the model; any other id returns false.
        if (4 == variableId) {
            setCarouselItems((app.selection.ItemActionListener) variable);
        }
        else if (49 == variableId) {
            setCarouselModel((ui.productoptions.OptionGroupItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
