/*
 * Binds a recent-orders row to six separate values rather than one view model: a title, a count,
 * an image URL, a description and two lists of RecentOrderProduct. The row holds a thumbnail, a
 * name text, an arrow image, a count text and three ConstraintLayouts. Callers inflate it and then
 * push each value through its own abstract setter, which the concrete subclass from
 * inflateInternal implements. There are no getters, so only subclass code can read the protected
 * @Bindable fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normerio.domain.model.RecentOrderProduct;

import java.util.List;

/**
 * Generated binding for a recent orders item.
 */
@SuppressWarnings("unchecked")
public abstract class RecentOrdersBinding3 extends ViewDataBinding {

    /**
     * Every bindable value starts as null and may be set to null. count is a boxed Integer, so an
     * unset count is null, not zero.
     */
    @Bindable
    protected String title;
    @Bindable
    protected Integer count;
    @Bindable
    protected String imageUrl;
    /**
     * recentProducts and favoriteProducts share an element type but have separate setters, so
     * either list can be replaced without touching the other.
     */
    @Bindable
    protected List<RecentOrderProduct> recentProducts;
    @Bindable
    protected String description;
    @Bindable
    protected List<RecentOrderProduct> favoriteProducts;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final ConstraintLayout row;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ConstraintLayout container;

    protected RecentOrdersBinding3(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView thumbnail,
            TextView nameText,
            ImageView arrow,
            ConstraintLayout row,
            ConstraintLayout content,
            TextView countText,
            ConstraintLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.nameText = nameText;
        this.arrow = arrow;
        this.row = row;
        this.content = content;
        this.countText = countText;
        this.container = container;
    }

    @NonNull
    public static RecentOrdersBinding3 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Uses DataBindingUtil's default component, null unless one was registered.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecentOrdersBinding3 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object component
    ) {
        // The binding that inflateInternal returns for this fixed layout id must extend
        // RecentOrdersBinding3, or the implicit generic cast fails.
        return ViewDataBinding.inflateInternal(inflater, 2131558704, parent, attachToParent, component);
    }

    public abstract void setTitle(@Nullable String title);

    public abstract void setCount(@Nullable Integer count);

    public abstract void setImageUrl(@Nullable String imageUrl);

    public abstract void setRecentProducts(@Nullable List<RecentOrderProduct> recentProducts);

    public abstract void setDescription(@Nullable String description);

    public abstract void setFavoriteProducts(@Nullable List<RecentOrderProduct> favoriteProducts);
}
