/*
 * Holds the image, frame and three text views of a category item layout, plus seven variables, and
 * inflates that layout. Each variable has an abstract setter for the generated subclass and a
 * plain getter that returns the protected field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.menu.ProductAvailability;
import com.normerio.domain.logic.CategoryItemType;

public abstract class CategoryItemBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final FrameLayout imageFrame;
    public final TextView badgeText;
    public final TextView primaryLabel;
    public final TextView priceText;
    protected String title;
    protected String subtitle;
    protected String description;
    /**
     * Boxed Booleans, so a field can also hold null as well as true or false.
     */
    protected Boolean selectedFlag;
    protected Boolean enabledFlag;
    /**
     * The name says image, but the type is ProductAvailability.
     */
    protected ProductAvailability imageModel;
    protected CategoryItemType itemType;

    /**
     * The first text view becomes primaryLabel, the second priceText and the third badgeText; the
     * image views come between them in the argument list.
     */
    protected CategoryItemBinding(Object obj, View view, int localFieldCount, TextView textView, ImageView imageView, FrameLayout frameLayout, TextView textView2, TextView textView3) {
        super(obj, view, localFieldCount);
        this.primaryLabel = textView;
        this.imageView = imageView;
        this.imageFrame = frameLayout;
        this.priceText = textView2;
        this.badgeText = textView3;
    }

    public static CategoryItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CategoryItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, Object obj) {
        // The generic binding for this layout id is cast to this type.
        return (CategoryItemBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558541, viewGroup, attachToRoot, obj);
    }

    public abstract void setItemType(CategoryItemType itemType);

    public abstract void setSelectedFlag(Boolean selectedFlag);

    public abstract void setTitle(String title);

    public abstract void setSubtitle(String subtitle);

    public abstract void setDescription(String description);

    public abstract void setEnabledFlag(Boolean enabledFlag);

    public abstract void setImageModel(ProductAvailability imageModel);
    /**
     * The getters read the fields with no lock and return null until a setter has stored a value.
     */
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public String getDescription() { return description; }
    public Boolean getSelectedFlag() { return selectedFlag; }
    public Boolean getEnabledFlag() { return enabledFlag; }
    public ProductAvailability getImageModel() { return imageModel; }
    public CategoryItemType getItemType() { return itemType; }
}
