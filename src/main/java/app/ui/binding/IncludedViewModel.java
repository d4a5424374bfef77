package app.ui.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.productdetail.ProductDetailsViewModel;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Base of the product details' loading placeholder (shimmer_fragment_product_details): the shimmer
 * runs while the view model loads.
 */
public abstract class IncludedViewModel extends ViewDataBinding {
    public final ShimmerFrameLayout shimmerView;

    @Bindable
    protected ProductDetailsViewModel viewModel;

    protected IncludedViewModel(Object _bindingComponent, View _root, int _localFieldCount,
        View row1, View row2, View row3, View row4, View row5, View row6, View row7, View row8,
        View row9, View row10, View row11, ShimmerFrameLayout shimmerView, View row12, View row13) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shimmerView = shimmerView;
    }

    public ProductDetailsViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(ProductDetailsViewModel viewModel);
}
