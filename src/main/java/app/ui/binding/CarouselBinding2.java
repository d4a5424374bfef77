/*
 * Holds the views of an option-group carousel layout and inflates that layout. The generated
 * subclass implements the setters for carouselModel and carouselItems.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.selection.ItemActionListener;
import com.normerio.ui.views.leftCarouselRecyclerView.LeftCarouselRecyclerView;
import ui.productoptions.OptionGroupItem;

public abstract class CarouselBinding2 extends ViewDataBinding {
    public final LeftCarouselRecyclerView categoryList;
    public final ConstraintLayout container;
    public final LeftCarouselRecyclerView productList;
    public final TextView category;
    public final TextView label;
    protected ItemActionListener carouselItems;
    protected OptionGroupItem carouselModel;

    /**
     * Arguments do not follow field order. The first recycler view becomes categoryList and the
     * last becomes productList. The two text views become category and then label.
     */
    protected CarouselBinding2(Object obj, View view, int localFieldCount, LeftCarouselRecyclerView leftCarouselRecyclerView, ConstraintLayout constraintLayout, TextView textView, TextView textView2, LeftCarouselRecyclerView leftCarouselRecyclerView2) {
        super(obj, view, localFieldCount);
        this.categoryList = leftCarouselRecyclerView;
        this.container = constraintLayout;
        this.category = textView;
        this.label = textView2;
        this.productList = leftCarouselRecyclerView2;
    }

    public static CarouselBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Delegates with the default binding component, so callers need not supply one.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarouselBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, Object obj) {
        // inflateInternal returns a generic binding for the layout id, and the result is cast to
        // this type.
        return (CarouselBinding2) ViewDataBinding.inflateInternal(layoutInflater, 2131558569, viewGroup, attachToRoot, obj);
    }

    public OptionGroupItem getCarouselModel() {
        return carouselModel;
    }

    /**
     * carouselItems has no getter, so the abstract setter is its only entry point.
     */
    public abstract void setCarouselItems(ItemActionListener carouselItems);

    public abstract void setCarouselModel(OptionGroupItem carouselModel);
}
