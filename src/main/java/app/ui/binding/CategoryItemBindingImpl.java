/*
 * Binds a category tile from seven independent variables: selection and enabled flags, a title, a
 * subtitle, a description, an availability model and a category item type. Each setter stores its
 * value, sets its own dirty bit and requests a rebind. executeBindings then takes a snapshot of
 * the bits and runs only those view updates whose masks include a changed input or the full-rebind
 * bit 0x80. Two extra image views show the type's icon in normal and inverse form and share one
 * content description derived from the type. setVariable routes variable ids to the same setters,
 * so both paths lead to the same state.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.normerio.R;

public class CategoryItemBindingImpl extends CategoryItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        // Only the tag image frame lacks a binding expression; it takes slot 7 of the eight-slot
        // array.
        viewsWithIds.put(R.id.flCategoryTagImage, 7);
    }
    private final android.widget.ImageView imageView2;
    private final android.widget.ImageView imageView3;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Slots 0 to 6 hold views that carry binding tags in the layout; slot 7 comes from
        // viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
    }
    private CategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // These two image views are kept private because only executeBindings writes them.
        this.imageView2 = (android.widget.ImageView) bindings[2];
        this.imageView2.setTag(null);
        this.imageView3 = (android.widget.ImageView) bindings[3];
        this.imageView3.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeText.setTag(null);
        this.imageView.setTag(null);
        this.priceText.setTag(null);
        this.primaryLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x80 is part of every mask in executeBindings (0xc1, 0xa0, 0x90, 0xc0, 0x88, 0x82,
            // 0x84), so a full rebind updates every view.
            mDirtyFlags = 0x80L;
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
    public void setSelectedFlag(java.lang.Boolean SelectedFlag) {
        this.selectedFlag = SelectedFlag;
        synchronized(this) {
            // Bit 0x1 only reaches the icon pair, through mask 0xc1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setTitle(java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(java.lang.String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setDescription(java.lang.String Description) {
        this.description = Description;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setEnabledFlag(java.lang.Boolean EnabledFlag) {
        this.enabledFlag = EnabledFlag;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public void setImageModel(app.ui.menu.ProductAvailability ImageModel) {
        this.imageModel = ImageModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setItemType(com.normerio.domain.logic.CategoryItemType ItemType) {
        this.itemType = ItemType;
        synchronized(this) {
            // Bit 0x40 feeds both the content descriptions (mask 0xc0) and the icons (mask 0xc1).
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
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
        java.lang.Boolean enabledFlag = this.enabledFlag;
        java.lang.String description = this.description;
        java.lang.String title = this.title;
        java.lang.Boolean selectedFlag = this.selectedFlag;
        java.lang.String subtitle = this.subtitle;
        app.ui.menu.ProductAvailability imageModel = this.imageModel;
        com.normerio.domain.logic.CategoryItemType itemType = this.itemType;
        java.lang.String itemTypeDescription = null;
        boolean isSelected = false;

        // 0xc1 covers selection, item type and full rebind, and safeUnbox turns a null selection
        // into false. Example: setSelectedFlag(null) alone gives flags 0x1. Since 0x1 & 0xc1 != 0,
        // isSelected becomes false and the icons refresh. Since 0x1 & 0xc0 == 0, the
        // content-description block is skipped.
        if ((dirtyFlags & 0xc1L) != 0) {

                isSelected = safeUnbox(selectedFlag);
            if((dirtyFlags & 0xc0L) != 0) {

                    // Resolving the description needs a Context, taken from the root view. A null
                    // type leaves the description null.
                    if(itemType != null) {
                            // read itemType.getDescription(getRoot().getContext())
                            itemTypeDescription = itemType.getDescription(getRoot().getContext());
                    }
            }
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // Runs on an availability-model change (0x20) or a full rebind.
            app.menu.MenuRecyclerBindings.bindTagType(this.badgeText, imageModel);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            // Only a title change (0x10) or a full rebind reloads the main image.
            app.ui.binding2.ViewBindings.loadImageWithPlaceholder(this.imageView, title, null);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // setContentDescription exists from API level 4, and this check guards the call on
            // that level.
            if(getBuildSdkInt() >= 4) {
                this.imageView2.setContentDescription(itemTypeDescription);
                this.imageView3.setContentDescription(itemTypeDescription);
            }
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // Both icons receive the same type and selection state; the second uses the inverse
            // variant.
            app.ui.binding2.ImageViewBindings.setCategoryIcon(this.imageView2, itemType, isSelected);
            app.ui.binding2.ImageViewBindings.setCategoryIconInverse(this.imageView3, itemType, isSelected);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // The boxed enabledFlag is passed through as is, so setVisibleIfTrue decides how a
            // null value is treated.
            app.ui.binding2.ViewBindings.setVisibleIfTrue(this.priceText, enabledFlag);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // Unlike primaryLabel, this calls TextView.setText directly, so the text is written on
            // every 0x2 pass even when it has not changed.
            this.priceText.setText(description);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            TextViewBindingAdapter.setText(this.primaryLabel, subtitle);
        }
    }
    // dirty bits: 0x1 selectedFlag, 0x2 description, 0x4 subtitle, 0x8 enabledFlag,
    // 0x10 title, 0x20 imageModel, 0x40 itemType, 0x80 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each id is the one the matching setter passes to notifyPropertyChanged. An unknown id
        // returns false, and a value of the wrong type throws ClassCastException.
        if (19 == variableId) {
            setSelectedFlag((java.lang.Boolean) variable);
        }
        else if (36 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (37 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (38 == variableId) {
            setDescription((java.lang.String) variable);
        }
        else if (42 == variableId) {
            setEnabledFlag((java.lang.Boolean) variable);
        }
        else if (45 == variableId) {
            setImageModel((app.ui.menu.ProductAvailability) variable);
        }
        else if (7 == variableId) {
            setItemType((com.normerio.domain.logic.CategoryItemType) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
