/*
 * Binds a product header (title, subtitle, price text and image, plus an included closed-banner
 * layout) to a ProductHeaderItem. Setting the view model flags a rebind; executeBindings then
 * reads every header property at once and updates these views. It also passes the hand-off type
 * and restaurant into the included binding, then runs that binding's own pending work. The
 * included binding is the only observed field, and both invalidation and the pending-binding check
 * reach into it.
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

import app.ui.binding2.ViewBindings;
import com.normerio.domain.model.HandOffType;
import com.normerio.domain.model.Restaurant;
import ui.productoptions.ProductHeaderItem;

public class RestaurantInfoBinding extends HeaderBinding  {
    /**
     * Six binding slots, of which index 5 holds the included layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    
    private static final SparseIntArray sViewsWithIds;

    static {
        // the closed banner layout is included at binding index 5
        sIncludes.setIncludes(0, new String[]{"layout_closed_banner"}, new int[]{5}, new int[]{2131558599});
        sViewsWithIds = null;
    }

    /**
     * Root layout at index 0, held only to clear its tag.
     */
    private final ConstraintLayout mboundView0;
    
    /**
     * -1 marks everything dirty until invalidateAll sets it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public RestaurantInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RestaurantInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the included banner binding at slot 0.
        super(bindingComponent, root, 1
            , (BaseRestaurantBinding) bindings[5]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Registers the included binding as a child of this one.
        this.setContainedBinding(this.baseRestaurant);
        this.imageView.setTag(null);
        this.priceText.setTag(null);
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
                // Flag 2 (0x4) alone still passes the 0x6 mask, forcing a full reread.
                mDirtyFlags = 4L;
        }
        // The included binding is invalidated too, so it rebinds fully alongside this one.
        baseRestaurant.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, since executeBindings runs it.
        if (baseRestaurant.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ProductHeaderItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 1 marks a new view model and passes the 0x6 mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the included banner binding; a change reported there sets flag 0.
                return onChangeBanner((BaseRestaurantBinding) object, fieldId);
        }
        return false;
    }


    private boolean onChangeBanner(BaseRestaurantBinding Banner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelClosedTimeVisible = false;
        boolean viewModelBannerVisible = false;
        boolean viewModelIsInfoVisible = false;
        String viewModelInfoText = null;
        HandOffType viewModelHandOffType = null;
        String closedTimeMessage = null;
        boolean viewModelImageVisible = false;
        Restaurant viewModelRestaurant = null;
        String viewModelClosedTime = null;
        ProductHeaderItem viewModel = this.viewModel;
        String viewModelTitle = null;
        String viewModelImageDescription = null;
        String viewModelImageUrl = null;

        // 0x6 means a new view model or a full invalidation. A change reported only by the
        // included binding (0x1) skips this block and reaches only executeBindingsOn below.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.imageDescription
                    viewModelImageDescription = viewModel.getImageDescription();
                    // read viewModel.isInfoVisible
                    viewModelIsInfoVisible = viewModel.isInfoVisible();
                    // read viewModel.restaurant
                    viewModelRestaurant = viewModel.getRestaurant();
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                    // read viewModel.isClosedTimeVisible
                    viewModelClosedTimeVisible = viewModel.isClosedTimeVisible();
                    // read viewModel.closedTime
                    viewModelClosedTime = viewModel.getClosedTime();
                    // read viewModel.handOffType
                    viewModelHandOffType = viewModel.getHandOffType();
                    // read viewModel.isBannerVisible
                    viewModelBannerVisible = viewModel.isBannerVisible();
                    // read viewModel.infoText
                    viewModelInfoText = viewModel.getInfoText();
                    // read viewModel.isImageVisible
                    viewModelImageVisible = viewModel.isImageVisible();
                }


                // closed time message formatted with viewModel.closedTime
                closedTimeMessage = String.format(priceText.getResources().getString(2132018220), viewModelClosedTime);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Hand-off type and restaurant are set on the included binding before its own bindings
            // run at the end of this method.
            this.baseRestaurant.setHandOffType(viewModelHandOffType);
            this.baseRestaurant.setRestaurant(viewModelRestaurant);
            // Banner visibility applies to the included layout's root view.
            ViewBindings.setVisibleIfTrue(this.baseRestaurant.getRoot(), viewModelBannerVisible);
            ViewBindings.setVisibleIfTrue(this.imageView, viewModelImageVisible);
            // The image URL is passed even when the line above hides the image.
            ViewBindings.loadImage(this.imageView, viewModelImageUrl);
            ViewBindings.setVisibleIfTrue(this.priceText, viewModelClosedTimeVisible);
            TextViewBindingAdapter.setText(this.priceText, closedTimeMessage);
            ViewBindings.setVisibleIfTrue(this.subtitleText, viewModelIsInfoVisible);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelInfoText);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            if (getBuildSdkInt() >= 4) {
            this.imageView.setContentDescription(viewModelImageDescription);
            }
        }
        // Runs the included binding's pending work on every pass, after its variables were set
        // above.
        executeBindingsOn(baseRestaurant);
    }

    /* flag mapping
        flag 0 (0x1L): closedBanner
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 49 is handled; any other id returns false.
        if (49 == variableId) {
            setViewModel((ProductHeaderItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
