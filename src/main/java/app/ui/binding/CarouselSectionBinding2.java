/*
 * Holds the root, two text views and the product recycler view of a carousel section layout, and
 * inflates that layout. Binding carouselModel is left to the generated subclass through the
 * abstract setter.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normerio.ui.views.leftCarouselRecyclerView.LeftCarouselRecyclerView;
import ui.productoptions.OptionGroupItem;

public abstract class CarouselSectionBinding2 extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final TextView category;
    public final LeftCarouselRecyclerView productList;
    public final TextView label;
    protected OptionGroupItem carouselModel;

    /**
     * The first text view becomes category and the second becomes label; the recycler view sits
     * between them in the argument list.
     */
    protected CarouselSectionBinding2(Object obj, View view, int localFieldCount, ConstraintLayout constraintLayout, TextView textView, LeftCarouselRecyclerView leftCarouselRecyclerView, TextView textView2) {
        super(obj, view, localFieldCount);
        this.rootLayout = constraintLayout;
        this.category = textView;
        this.productList = leftCarouselRecyclerView;
        this.label = textView2;
    }

    public static CarouselSectionBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Falls back to the default binding component.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarouselSectionBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, Object obj) {
        // Casts the generic result of inflateInternal for this layout id to this type.
        return (CarouselSectionBinding2) ViewDataBinding.inflateInternal(layoutInflater, 2131558595, viewGroup, attachToRoot, obj);
    }

    public OptionGroupItem getCarouselModel() {
        return carouselModel;
    }

    /**
     * getCarouselModel returns whatever this setter last stored in the protected field.
     */
    public abstract void setCarouselModel(OptionGroupItem carouselModel);
}
