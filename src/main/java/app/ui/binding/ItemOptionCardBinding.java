/*
 * Binds an option card from three variables: expanded, item and selected. Each setter stores its
 * value, sets its own dirty bit and schedules a rebind. executeBindings then reruns only the view
 * updates whose mask matches a pending bit. The item supplies the label name, image URLs,
 * high-sodium flag, enabled flag and cost. The expanded flag drives the card stroke and text
 * styles, and the selected flag drives the badge's placeholder tint.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding2.TextViewBindings;
import app.ui.binding2.TextViewBindings2;
import app.ui.binding2.ViewBindings;
import com.normerio.domain.model.Option;
import com.google.android.material.card.MaterialCardView;
import ui.productoptions.OptionItem;
import ui.productoptions.OptionUiModel;

public class ItemOptionCardBinding extends CardBinding2 {
    private static final IncludedLayouts includes = null;
    /**
     * No views are looked up by id; all six slots are filled by mapBindings.
     */
    private static final SparseIntArray viewIdMap = null;

    private final FrameLayout cardFrame;

    private final MaterialCardView cardView;
    /**
     * Bit 1 is expanded, bit 2 is item, bit 4 is selected and bit 8 is full invalidation.
     */
    private long dirtyFlags;

    public ItemOptionCardBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, includes, viewIdMap));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setExpanded(Boolean expanded) {
        this.mExpanded = expanded;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setSelectedState(Boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setItem(OptionItem item) {
        this.mItem = item;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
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
            // Bit 8 is in all three masks of executeBindings, so a full invalidation reruns every
            // group.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean expandedValue = this.mExpanded;
        OptionItem optionItem = this.mItem;
        Boolean selectedValue = this.mSelected;
        // Mask 9 matches bit 1 from setExpanded or bit 8 from invalidateAll.
        long expandedDirty = 9L & dirtyFlagsLocal;
        boolean localSelectedValue = false;
        boolean localExpandedValue;
        if (expandedDirty != 0L) {
            // safeUnbox turns a null Boolean into false.
            localExpandedValue = ViewDataBinding.safeUnbox(expandedValue);
        } else {
            localExpandedValue = false;
        }
        // Mask 0xa matches bit 2 or bit 8. After setItem alone the flags are 2, so 2 & 0xa = 2
        // reruns the item group, while 2 & 9 and 2 & 0xc are 0 and leave the stroke and tint
        // unchanged.
        long itemDirty = 0xaL & dirtyFlagsLocal;
        String labelName;
        String labelImageUrl;
        String imageUrl;
        boolean highSodium;
        boolean optionEnabled;
        Float cost;
        if (itemDirty != 0L) {
            OptionUiModel optionUiModel;
            if (optionItem != null) {
                labelName = optionItem.getLabelName();
                labelImageUrl = optionItem.getLabelImageUrl();
                optionUiModel = optionItem.getOptionUiModel();
                imageUrl = optionItem.getImageUrl();
                highSodium = optionItem.isHighSodium();
            } else {
                highSodium = false;
                labelName = null;
                labelImageUrl = null;
                optionUiModel = null;
                imageUrl = null;
            }
            Option option;
            if (optionUiModel != null) {
                optionEnabled = optionUiModel.isEnabled();
                option = optionUiModel.getOption();
            } else {
                optionEnabled = false;
                option = null;
            }
            // Cost stays null when either the UI model or its option is missing.
            cost = option != null ? option.getCost() : null;
        } else {
            highSodium = false;
            optionEnabled = false;
            labelName = null;
            labelImageUrl = null;
            cost = null;
            imageUrl = null;
        }
        // Mask 0xc matches bit 4 from setSelectedState or bit 8.
        long selectedDirty = dirtyFlagsLocal & 0xcL;
        if (selectedDirty != 0L) {
            localSelectedValue = ViewDataBinding.safeUnbox(selectedValue);
        }
        if (itemDirty != 0L) {
            ViewBindings.setVisibleIfTrue(this.icon, highSodium);
            ViewBindings.loadImage(this.icon, imageUrl);
            TextViewBindings2.setPriceText(this.label, cost);
            ViewBindings.setVisibleIfTrue(this.label, optionEnabled);
            ViewBindings.setVisibleOrHidden(this.label, optionEnabled);
            ViewBindings.loadImageWithPlaceholder(this.badge, labelImageUrl, null);
            ViewBindings.setCaloriesText(this.value, optionItem);
            // The content description is set only when the reported build SDK is 4 or higher.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.icon.setContentDescription(labelName);
            }
        }
        if (expandedDirty != 0L) {
            ViewBindings.setCardSelectedStroke(this.cardView, localExpandedValue);
            TextViewBindings.setHighlightTextStyle(this.label, localExpandedValue);
            TextViewBindings.setSelectedState(this.badge, localExpandedValue);
            TextViewBindings.setValueTextStyle(this.value, localExpandedValue);
        }
        if (selectedDirty != 0L) {
            ViewBindings.setPlaceholderTint(this.badge, localSelectedValue);
        }
    }

    private ItemOptionCardBinding(DataBindingComponent component, View root, Object[] bindingComponent) {
        super(component, root, 0, (ImageView) bindingComponent[5], (TextView) bindingComponent[4], (ImageView) bindingComponent[2], (TextView) bindingComponent[3]);
        // Replaced right away by the 8 that invalidateAll sets.
        this.dirtyFlags = -1L;
        this.icon.setTag(null);
        FrameLayout frameLayout = (FrameLayout) bindingComponent[0];
        this.cardFrame = frameLayout;
        frameLayout.setTag(null);
        MaterialCardView materialCardView = (MaterialCardView) bindingComponent[1];
        this.cardView = materialCardView;
        materialCardView.setTag(null);
        this.label.setTag(null);
        this.badge.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 27, 28 and 49 match the ids the three setters pass to notifyPropertyChanged; any
        // other id returns false.
        if (27 == variableId) {
            setExpanded((Boolean) variable);
        }
        else if (28 == variableId) {
            setSelectedState((Boolean) variable);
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
