/*
 * Binds a product-details item to a disclaimer and favorites panel. setViewModel stores the item
 * and marks it dirty, and executeBindings later pushes its disclaimer, sodium-warning, layout and
 * favorite values into the inherited views. Three dirty bits drive the work: 0x1 for a change in
 * the observed favorites LiveData, 0x2 for a new item, and 0x4 for a full invalidation that also
 * attaches the click listeners. The favorites LiveData is the only observed field; it is
 * registered as local field 0 and its changes come back through onFieldChange. Clicks come back
 * through onClick, which reaches the item's ProductDetailsViewModel.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normerio.network.dto.Disclaimer;
import com.normerio.ui.utils.bindingadapters.RecyclerViewBindingAdaptersKt;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import app.R;
import com.xwray.groupie.Group;
import app.productdetail.ProductDetailsViewModel;
import app.ui.binding2.ImageViewBindings;
import app.ui.binding2.TextViewBindings2;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;
import ui.productoptions.ProductDetailsItem;

public class DisclaimerFormBinding extends LoginFormBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Maps layout view IDs to slots 10 to 22 of the array built by mapBindings; the private
     * constructor casts each slot to the view type the superclass expects.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.line1, 10);
        sViewsWithIds.put(R.id.nameHeader, 11);
        sViewsWithIds.put(R.id.storeNameText, 12);
        sViewsWithIds.put(R.id.distanceHeader, 13);
        sViewsWithIds.put(R.id.distanceText, 14);
        sViewsWithIds.put(R.id.line3, 15);
        sViewsWithIds.put(R.id.statusText, 16);
        sViewsWithIds.put(R.id.line2, 17);
        sViewsWithIds.put(R.id.line4, 18);
        sViewsWithIds.put(R.id.partyNameText, 19);
        sViewsWithIds.put(R.id.partySizeText, 20);
        sViewsWithIds.put(R.id.saveRecipientName, 21);
        sViewsWithIds.put(R.id.saveRecipientNameLayout, 22);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Created once in the constructor and fixed for the binding's lifetime: mCallbackOne reports
     * source id 2 and mCallbackTwo reports source id 1, which is what onClick switches on.
     */
    private final View.OnClickListener mCallbackOne;
    private final View.OnClickListener mCallbackTwo;
    /**
     * Pending dirty bits for executeBindings. The constructor's invalidateAll replaces the initial
     * -1 with just 0x4, which still falls inside every mask that executeBindings tests.
     */
    private long mDirtyFlags = -1L;

    public DisclaimerFormBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree into a 23-slot array, which the private constructor then
        // unpacks by index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 23, sIncludedLayouts, sViewsWithIds));
    }

    private DisclaimerFormBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The 1 is the number of observed local fields, matching the single LiveData registered at
        // field 0 in executeBindings.
        super(bindingComponent, view, 1
                , (ImageView) objects[10]
                , (TextView) objects[17]
                , (TextView) objects[18]
                , (LinearLayout) objects[15]
                , (TextView) objects[8]
                , (RecyclerView) objects[6]
                , (View) objects[4]
                , (View) objects[22]
                , (LinearLayout) objects[1]
                , (ImageView) objects[2]
                , (TextView) objects[3]
                , (ImageView) objects[7]
                , (TextView) objects[16]
                , (TextView) objects[19]
                , (TextInputEditText) objects[21]
                , (TextInputLayout) objects[20]
                , (TextView) objects[5]
                , (View) objects[12]
                , (TextInputEditText) objects[14]
                , (TextInputLayout) objects[13]
                , (TextView) objects[11]
                , (MaterialButton) objects[9]
        );
        // Clears the tags on the views that mapBindings located, so those tags don't stay on the
        // views after binding.
        this.emailError.setTag(null);
        this.optionsList.setTag(null);
        this.divider.setTag(null);
        this.actionContainer.setTag(null);
        this.leadingIcon.setTag(null);
        this.actionText.setTag(null);
        this.trailingIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.helperText.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(view);
        // Source ids 2 and 1 are swapped relative to the field names; actionContainer gets id 1
        // and submitButton gets id 2 in executeBindings.
        this.mCallbackOne = new ClickHandler(this, 2);
        this.mCallbackTwo = new ClickHandler(this, 1);
        // Sets bit 0x4 and requests a rebind, so the first executeBindings attaches the listeners
        // and binds every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops earlier bits; 0x4 alone is enough because both the
            // 0x6 and 0x7 masks in executeBindings include it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including a favorites LiveData change on its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ProductDetailsItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 makes the next executeBindings re-read every item-derived value, not only
            // the favorite state.
            mDirtyFlags |= 0x2L;
        }
        // 49 is the same variable id that setVariable accepts for this item.
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    /**
     * Runs when the registered favorites LiveData emits. Only fieldId 0 sets bit 0x1 and returns
     * true, so the next pass refreshes the favorite icon and text without re-reading the item.
     */
    private boolean onChangeViewModelLoadingState(androidx.lifecycle.MediatorLiveData<Boolean> viewModelLoadingState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the favorites LiveData registered in executeBindings; any other
                // id reports no change.
                return onChangeViewModelLoadingState((androidx.lifecycle.MediatorLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock, so bits set while this pass runs
        // are kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductDetailsItem viewModel = this.mViewModel;
        // flag covers all three bits, while the 0x6 mask below covers only a new item and full
        // invalidation.
        long flag = dirtyFlags & 0x7L;
        boolean viewModelFavorite = false;
        boolean viewModelWideLayout = false;
        List<? extends Group> viewModelDisclaimerItems = null;
        boolean viewModelSelectionValid = false;
        boolean viewModelHighSodium = false;
        String viewModelHighSodiumImageUrl = null;
        Boolean viewModelHasDisclaimers = null;
        boolean viewModelHighSodiumIconVisible = false;
        String viewModelDisclaimerName = null;
        Disclaimer viewModelHighSodiumDisclaimer = null;
        boolean wideLayoutWithDisclaimers = false;

        if (flag != 0) {
            ProductDetailsViewModel productViewModel = null;
            if (viewModel != null) {
                productViewModel = viewModel.getViewModel();
            }
            androidx.lifecycle.LiveData viewModelFavorites = null;
            if (productViewModel != null) {
                viewModelFavorites = productViewModel.getFavoriteFlow();
            }
            // Re-registering on every pass moves the observer onto the current view model's
            // favorites flow, or removes it when the item or its view model is null.
            updateLiveDataRegistration(0, viewModelFavorites);
            // safeUnbox turns a missing LiveData or a null value into false.
            viewModelFavorite = ViewDataBinding.safeUnbox(viewModelFavorites != null ? (Boolean) viewModelFavorites.getValue() : null);

            // Example: a LiveData-only change (dirtyFlags 0x1) skips this block and the item reads
            // below, so only the favorite bindings change.
            if ((dirtyFlags & 0x6L) != 0 && productViewModel != null) {
                viewModelWideLayout = productViewModel.isWideLayout();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    viewModelDisclaimerItems = viewModel.getDisclaimerItems();
                    viewModelSelectionValid = viewModel.isSelectionValid();
                    viewModelHighSodium = viewModel.isHighSodium();
                    viewModelHighSodiumImageUrl = viewModel.getHighSodiumImageUrl();
                    viewModelHasDisclaimers = viewModel.hasDisclaimers();
                    viewModelHighSodiumIconVisible = viewModel.isHighSodiumIconVisible();
                    viewModelDisclaimerName = viewModel.getDisclaimerName();
                    viewModelHighSodiumDisclaimer = viewModel.findHighSodiumDisclaimer();
                }
                // Example: wide layout true with hasDisclaimers null gives true & false = false,
                // so the divider binding receives false.
                wideLayoutWithDisclaimers = viewModelWideLayout & ViewDataBinding.safeUnbox(viewModelHasDisclaimers);
            }
        }
        // When the item is null, the defaults of null and false declared above are what these
        // binders receive.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindings.setDisclaimerText(this.emailError, viewModelHighSodiumDisclaimer);
            ViewBindings.setVisibleIfTrue(this.emailError, viewModelHighSodium);
            RecyclerViewBindingAdaptersKt.bindPlainItems(this.optionsList, viewModelDisclaimerItems);
            ViewBindings.setVisibleIfTrue(this.divider, wideLayoutWithDisclaimers);
            ViewBindings.setVisibleIfTrue(this.actionContainer, viewModelSelectionValid);
            ViewBindings.setVisibleIfTrue(this.trailingIcon, viewModelHighSodiumIconVisible);
            ViewBindings.loadImage(this.trailingIcon, viewModelHighSodiumImageUrl);
            // Receives the boxed Boolean directly, so a null hasDisclaimers value reaches the
            // binder unconverted.
            ViewBindings.setVisibleIfTrue(this.helperText, viewModelHasDisclaimers);
            ViewBindings.setVisibleIfTrue(this.submitButton, viewModelWideLayout);
            // The content description is set only when the build SDK reports 4 or higher.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.trailingIcon.setContentDescription(viewModelDisclaimerName);
            }
        }
        // Listeners are attached only on full invalidation because the callbacks never change
        // after construction.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionContainer.setOnClickListener(mCallbackTwo);
            this.submitButton.setOnClickListener(mCallbackOne);
        }
        // Runs for any dirty bit, including a favorites-only change, using the value unboxed
        // above.
        if ((flag) != 0) {
            ImageViewBindings.setFavoriteIcon(this.leadingIcon, viewModelFavorite);
            TextViewBindings2.setFavoriteButtonText(this.actionText, viewModelFavorite);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Source id 1 comes from actionContainer and id 2 from submitButton. Both call
        // onSaveForLaterClick, and each does nothing when the item or its view model is null.
        switch (sourceId) {
            case 1: {
                ProductDetailsItem viewModel42 = this.mViewModel;
                if (viewModel42 != null) {
                    ProductDetailsViewModel viewModel = viewModel42.getViewModel();

                    if (viewModel != null) {
                        viewModel.onSaveForLaterClick();
                    }
                }
                break;
            }
            case 2: {
                ProductDetailsItem viewModel42 = this.mViewModel;
                if (viewModel42 != null) {
                    ProductDetailsViewModel viewModel = viewModel42.getViewModel();

                    if (viewModel != null) {
                        viewModel.onSaveForLaterClick();
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 49 is accepted; any other id returns false, so the caller knows this binding has
        // no such variable.
        if (49 == variableId) {
            setViewModel((ProductDetailsItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
