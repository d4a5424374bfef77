/*
 * Binds a product details screen: a RecyclerView of product modifiers plus two included layouts
 * whose bindings, loadingFeed and toolbar, run as children of this one. The
 * ProductDetailsViewModel in mListModel supplies the cartProductsFlow LiveData whose value fills
 * the list, and it is also passed to both children. The ListStateModel in mStateModel goes to the
 * list-binding call. Invalidation, pending checks, the lifecycle owner and each binding pass are
 * forwarded to both children, so the screen and its includes stay in step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.normerio.ui.utils.bindingadapters.RecyclerViewBindingAdaptersKt;

import app.productdetail.ListStateModel;
import app.productdetail.ProductDetailsViewModel;
import ui.productoptions.BaseDetailItem;

import java.util.List;

public class ProductDetailsBinding extends ListBinding3 {

    /**
     * Standard [androidx.databinding.ViewDataBinding.mIncludes] mapping.
     */
    private static final IncludedLayouts includeLayoutIds = new IncludedLayouts(4);
    static {
        // At root slot 0, two layouts are included by name; they land in binding slots 2 and 3
        // with the given layout ids, and mapBindings creates their child bindings there.
        includeLayoutIds.setIncludes(0
                ,new String[] {"shimmer_fragment_product_details", "item_add_product"}
                ,new int[] {2, 3}
                ,new int[] {2131558713, 2131558533});
    }

    /**
     * Standard [androidx.databinding.ViewDataBinding.mViewsWithIds] mapping.
     */
    private static final SparseIntArray includeViewIds = null;

    private final ConstraintLayout rootLayout;

    /**
     * Field id dirty flags.
     */
    private long dirtyFlags = -1L;

    public ProductDetailsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the RecyclerView, and 2 and 3 the included bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includeLayoutIds, includeViewIds));
    }

    private ProductDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (ButtonBinding2) bindings[3]
                , (RecyclerView) bindings[1]
                , (IncludedViewModel) bindings[2]
        );
        // setContainedBinding links the child to this binding, so rebind requests from the child
        // are routed through this parent.
        setContainedBinding(toolbar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.productModifiersList.setTag(null);
        setContainedBinding(loadingFeed);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work is reported if this binding or either child still has something to bind.
        if (loadingFeed.hasPendingBindings()) {
            return true;
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Own flags are reset to the full-pass bit and both children are invalidated, so a
            // full rebind also covers the includes.
            dirtyFlags = 0x20L;
        }
        loadingFeed.invalidateAll();
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 is the cartProductsFlow LiveData registered in executeBindings; slots 0 and 2
        // take the included bindings' types. Only property id 0 marks a bit.
        switch (localFieldId) {
            case 0:
                return onChangeLoadingFeed((IncludedViewModel) object, fieldId);
            case 1:
                return onChangeProductList((LiveData<List<BaseDetailItem>>) object, fieldId);
            case 2:
                return onChangeHeaderState((ButtonBinding2) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingFeed(IncludedViewModel loadingFeed, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProductList(LiveData<List<BaseDetailItem>> productList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeaderState(ButtonBinding2 headerState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Both children get the same owner, so the LiveData they observe follows this screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        loadingFeed.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setListModel(@Nullable ProductDetailsViewModel listModel) {
        this.mListModel = listModel;
        synchronized (this) {
            // Bit 0x8 lies in both 0x3a and 0x28, so a new model re-reads the list and is also
            // passed to the children.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setStateModel(@Nullable ListStateModel stateModel) {
        this.mStateModel = stateModel;
        synchronized (this) {
            // Bit 0x10 lies only in 0x3a, so a new state model rebinds the list (re-reading
            // cartProductsFlow) without touching the children.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProductDetailsViewModel listModel = this.mListModel;
        List<BaseDetailItem> listModelData = null;
        ListStateModel stateModel = this.mStateModel;

        // 0x3a covers the list LiveData (0x2), both models and the full pass. Example: when
        // cartProductsFlow emits, the word is 0x2, so the list is re-read and rebound, while 0x2 &
        // 0x28 is 0 and the children get no new model.
        if ((dirtyFlags & 0x3aL) != 0) {
            LiveData<List<BaseDetailItem>> listModelCartProductsFlow = null;
            if (listModel != null) {
                // read listModel.cartProductsFlow
                listModelCartProductsFlow = listModel.getCartProductsFlow();
            }
            // A null model or flow clears slot 1 and leaves listModelData null, and that null is
            // still passed to the list-binding call.
            updateLiveDataRegistration(1, listModelCartProductsFlow);

            if (listModelCartProductsFlow != null) {
                // read listModel.cartProductsFlow.getValue()
                listModelData = listModelCartProductsFlow.getValue();
            }
        }

        if ((dirtyFlags & 0x28L) != 0) {
            this.toolbar.setPresenter(listModel);
            this.loadingFeed.setViewModel(listModel);
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            RecyclerViewBindingAdaptersKt.bindProductDetailList(this.productModifiersList, listModelData, stateModel, listModel);
        }
        // The children run after this binding's own updates, so in the same pass they see the
        // model just passed to them.
        executeBindingsOn(loadingFeed);
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 13 and 48 match the properties announced by setListModel and setStateModel; any
        // other id returns false.
        if (13 == variableId) {
            setListModel((ProductDetailsViewModel) variable);
        }
        else if (48 == variableId) {
            setStateModel((ListStateModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
