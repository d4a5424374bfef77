/*
 * Binding base for a layout with two text views and an image, bound to a CountModel item. Static
 * inflate methods create a detached instance through the data-binding library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import model.CountModel;

public abstract class TextImageBinding2 extends ViewDataBinding {

    public final ImageView imagePromotion;

    /**
     * Left null by the constructor; it is filled only when a subclass sets it through setItem.
     */
    protected CountModel mItem;

    public final TextView promotionText;

    public final TextView subtitleText;

    protected TextImageBinding2(Object dataBindingComponent, View root, int localFieldCount, TextView textView, TextView textView2, ImageView imageview) {
        super(dataBindingComponent, root, localFieldCount);
        this.subtitleText = textView;
        this.promotionText = textView2;
        this.imagePromotion = imageview;
    }

    /**
     * Uses whatever default component DataBindingUtil currently holds, then delegates to the
     * two-argument overload.
     */
    public static TextImageBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null parent and false for attach, the inflated root is not added to any view group,
     * so the caller must attach it.
     */
    @Deprecated
    public static TextImageBinding2 inflate(LayoutInflater inflater, Object component) {
        // 2131558586 is the layout resource of this binding
        return ViewDataBinding.inflateInternal(inflater, 2131558586, null, false, component);
    }

    public abstract void setItem(CountModel model);
}
