/*
 * Binds a restaurant row to a RestaurantUiModel: the restaurant's name goes to the title TextView,
 * and the model's address lines, filled into a string resource used as a format, go to the
 * subtitle. setViewModel marks dirty bit 0x1 and invalidateAll marks 0x2. Both bits lie in mask
 * 0x3, so any pending change rereads and resets both texts together. Nothing in the model is
 * observed, so changes inside it show only after setViewModel or invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.address.RestaurantUiModel;

import com.normerio.domain.model.Restaurant;

public class RestaurantInfoBinding2 extends ItemRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 come from these view ids; slots 0 to 2 are views found by binding tags.
        sViewsWithIds.put(2131362291, 3);
        sViewsWithIds.put(2131362388, 4);
        sViewsWithIds.put(2131362447, 5);
    }
    private final ConstraintLayout mboundView0;
    /**
     * Starts at -1 and is set to 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public RestaurantInfoBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RestaurantInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (TextView) bindings[1]
            , (ImageView) bindings[4]
            , (View) bindings[5]
            );
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public void setViewModel(RestaurantUiModel ViewModel) {
        // The variable lives in the superclass field named viewModel.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 49 is the id that setVariable maps to this setter.
        notifyPropertyChanged(49);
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
            java.lang.String viewModelDataFormatAddressLines = null;
            Restaurant viewModelRestaurant = null;
            RestaurantUiModel viewModel = this.viewModel;
            java.lang.String viewModelRestaurantName = null;
            java.lang.String[] viewModelAddressLines = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves the restaurant and address lines null, so the title ends up
                // null as well.
                if (viewModel != null) {
                    // read viewModel.restaurant
                    viewModelRestaurant = viewModel.getRestaurant();
                    // read viewModel.addressLines
                    viewModelAddressLines = viewModel.getAddressLines();
                }

                // A model without a restaurant gives a null name, which clears the title.
                if (viewModelRestaurant != null) {
                    // read viewModel.restaurant.name
                    viewModelRestaurantName = viewModelRestaurant.getName();
                }

                // the address lines are the arguments of the format string resource
                viewModelDataFormatAddressLines = java.lang.String.format(this.subtitleText.getResources().getString(2132018296), viewModelAddressLines);
        }
        // The format string is read through subtitleText's resources, so it follows that view's
        // configuration. The String[] is passed as the whole varargs array of String.format, so
        // each line is its own argument. A format with %1$s and %2$s would take the first two
        // lines in that order, and any extra lines are ignored.
        if ((dirtyFlags & 0x3L) != 0) {
            // Both texts are set in the same pass under the same mask, so the title and subtitle
            // always come from the same model.
            TextViewBindingAdapter.setText(this.subtitleText, viewModelDataFormatAddressLines);
            TextViewBindingAdapter.setText(this.titleText, viewModelRestaurantName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (49 == variableId) {
            setViewModel((RestaurantUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
