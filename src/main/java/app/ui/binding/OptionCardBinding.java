/*
 * Shows one product option on a card: a label image flagged by high sodium, a price, an option
 * image and a calorie caption. Card and text styling are driven by an enabled flag. setIsEnabled
 * (id 27) sets bit 0x1, setItem (id 49) sets bit 0x2, and invalidateAll sets 0x4. executeBindings
 * recomputes only the groups whose bits are set, so toggling enabled does not reload images and a
 * new item does not restyle the card.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding2.TextViewBindings2;
import app.ui.binding2.TextViewBindings;
import app.ui.binding2.ViewBindings;
import com.normerio.domain.model.Option;
import com.google.android.material.card.MaterialCardView;
import ui.productoptions.OptionItem;
import ui.productoptions.OptionUiModel;

public class OptionCardBinding extends PromoBannerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is mapped by id alone; all six slots come from bound views.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final MaterialCardView cardView0;
    private final FrameLayout mboundView0;
    private long dirtyFlags = -1L;

    public OptionCardBinding(final DataBindingComponent bindingComponent, final View root) {
        // Six slots: the FrameLayout root at 0, the card at 1, and four views handed to
        // PromoBannerBinding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OptionCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears the tag on every bound view, including the root and card that only this class
        // keeps.
        this.imageView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.cardView0 = (MaterialCardView) bindings[1];
        this.cardView0.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.captionView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setIsEnabled(Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            // set bit for this field
            dirtyFlags |= 0x1L;
        }
        // 27 is the id that setVariable routes here; notifying lets property observers of this
        // binding see the change.
        this.notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setItem(OptionItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // set bit for this field
            dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read after the flags are cleared; a setter that runs afterwards sets its bit again and
        // causes another pass.
        Boolean enabled = this.mEnabled;
        OptionItem item = this.mItem;

        boolean androidDatabindingViewDataBindingSafeUnboxEnabled = false;
        boolean itemOptionUiModelPriceVisible = false;
        boolean itemHighSodium = false;
        java.lang.String itemLabelName = null;
        java.lang.String itemImageUrl = null;
        OptionUiModel itemOptionUiModel = null;
        java.lang.Float itemOptionUiModelOptionCost = null;
        java.lang.String itemLabelImageUrl = null;
        Option itemOptionUiModelOption = null;

        // 0x5 is the enabled bit 0x1 plus the invalidate-all bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {

                // read Enabled.booleanValue()
                androidDatabindingViewDataBindingSafeUnboxEnabled = ViewDataBinding.safeUnbox(enabled);
        }
        // 0x6 is the item bit 0x2 plus 0x4; each read below is null-guarded in turn.
        if ((dirtyFlags & 0x6L) != 0) {

                if (item != null) {
                    // read item.labelName
                    itemLabelName = item.getLabelName();
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.optionUiModel
                    itemOptionUiModel = item.getOptionUiModel();
                    // read item.labelImageUrl
                    itemLabelImageUrl = item.getLabelImageUrl();
                    // read item.highSodium
                    itemHighSodium = item.isHighSodium();
                }


                // Example: an item whose optionUiModel is null yields priceVisible false and cost
                // null, and the price adapter then receives null.
                if (itemOptionUiModel != null) {
                    // read item.optionUiModel.priceVisible
                    itemOptionUiModelPriceVisible = itemOptionUiModel.isPriceVisible();
                    // read item.optionUiModel.option
                    itemOptionUiModelOption = itemOptionUiModel.getOption();
                }


                // The cost stays a boxed Float, so a missing option reaches setPriceText as null
                // rather than zero.
                if (itemOptionUiModelOption != null) {
                    // read item.optionUiModel.option.cost
                    itemOptionUiModelOptionCost = itemOptionUiModelOption.getCost();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ViewBindings.setVisibleIfTrue(this.imageView, itemHighSodium);
            ViewBindings.loadImage(this.imageView, itemLabelImageUrl);
            TextViewBindings2.setPriceText(this.titleView, itemOptionUiModelOptionCost);
            ViewBindings.setVisibleIfTrue(this.titleView, itemOptionUiModelPriceVisible);
            ViewBindings.loadImageWithPlaceholder(this.iconView, itemImageUrl, null);
            // This adapter takes the whole item, not one property, so it runs on any item change.
            ViewBindings.setCaloriesText(this.captionView, item);
            // Skips setContentDescription below API level 4, where View does not have that method.
            if(androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                this.imageView.setContentDescription(itemLabelName);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The card and both text views all receive the same unboxed flag.
            ViewBindings.setCardEnabled(this.cardView0, androidDatabindingViewDataBindingSafeUnboxEnabled);
            TextViewBindings2.setEnabledTextColor(this.titleView, androidDatabindingViewDataBindingSafeUnboxEnabled);
            TextViewBindings2.setEnabledTextColor(this.captionView, androidDatabindingViewDataBindingSafeUnboxEnabled);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids fall through to false; a value of the wrong type makes the cast throw
        // ClassCastException.
        if (27 == variableId) {
            setIsEnabled((Boolean) variable);
        }
        else if (49 == variableId) {
            setItem((OptionItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
