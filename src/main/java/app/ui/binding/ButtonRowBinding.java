/*
 * Binds one side-category row. setViewModel stores the item and sets bit 1. executeBindings later
 * reads the item's name and selected flag and applies them to the primary text, the bold styling
 * of two text views and the logo's visibility. Clicks on the root layout go through a ClickHandler
 * made in the constructor to onClick, which asks the current item to scroll to the clicked view.
 * Dirty bits are copied and cleared under the object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding2.TextViewBindings;
import app.ui.binding2.TextViewBindings2;
import app.ui.binding2.ViewBindings;
import app.carousel.CarouselUiModel;
import com.google.android.material.textview.MaterialTextView;
import callback.ClickHandler;
import ui.productoptions.SideCategoryItem;

public class ButtonRowBinding extends HeaderBinding4 implements ClickHandler.ClickListener {
    private static final IncludedLayouts includes = null;
    /**
     * Puts two views, looked up by id, into slots 4 and 5 of the array that mapBindings fills; the
     * private constructor casts them to a text view and a guideline.
     */
    private static final SparseIntArray viewIdMap;
    private final View.OnClickListener clickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 2.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public ButtonRowBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, includes, viewIdMap));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(SideCategoryItem viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Uses 49, the same id setVariable accepts, before scheduling the rebind.
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        SideCategoryItem item = this.mViewModel;
        if (item != null) {
            // A null item makes the click do nothing; sourceId is not read.
            item.scrollToView(view);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which drops a pending bit 1; mask 3 in executeBindings
            // also covers bit 2, so the item is still rebound.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        String name;
        boolean selected;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs during this pass leaves
            // its bit for the next pass.
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CarouselUiModel item = this.mViewModel;
        // Mask 3 covers bit 1 from setViewModel and bit 2 from invalidateAll. For example, flags 2
        // after construction give 2 & 3 = 2, so the row is bound.
        long itemDirty = dirtyFlagsLocal & 3;
        if (itemDirty != 0) {
            if (item != null) {
                selected = item.getSelected();
                name = item.getName();
            } else {
                name = null;
                selected = false;
            }
        } else {
            name = null;
            selected = false;
        }
        if (itemDirty != 0) {
            TextViewBindings.setTextViewStyle(this.primaryText, selected);
            TextViewBindings2.setBoldTypeface(this.primaryText, selected);
            TextViewBindingAdapter.setText(this.primaryText, name);
            TextViewBindings2.setBoldTypeface(this.tertiaryText, selected);
            ViewBindings.setVisibleOrHidden(this.logo, selected);
        }
        if ((dirtyFlagsLocal & 2) != 0) {
            // Only invalidateAll sets bit 2, so the listener is attached on full invalidations and
            // not on each item change.
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(2131362103, 4);
        sparseIntArray.put(2131362745, 5);
    }

    private ButtonRowBinding(DataBindingComponent component, View root, Object[] bindingComponent) {
        super(component, root, 0, (MaterialTextView) bindingComponent[1], (MaterialTextView) bindingComponent[4], (Guideline) bindingComponent[5], (MaterialTextView) bindingComponent[3], (ImageView) bindingComponent[2]);
        this.primaryText.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindingComponent[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.tertiaryText.setTag(null);
        this.logo.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (49 == variableId) {
            setViewModel((SideCategoryItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
