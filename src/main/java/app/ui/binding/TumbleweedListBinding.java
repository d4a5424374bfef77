/*
 * Binds a WalletRewardsViewModel to a reward-list screen with a back button, a header from an
 * included layout, a recycler view and an empty-state area. Three LiveData values of the model
 * (no-rewards, reward-selected, reward items) and the included header binding are watched as local
 * fields 0 to 3, and each sets its own dirty bit when it changes. Setting the model sets 0x10 and
 * invalidateAll sets 0x20. executeBindings re-reads only the LiveData whose bit, the model bit or
 * the invalidate bit is set. The header binding is invalidated, checked for pending work and
 * executed together with this one, and it receives the lifecycle owner passed to this binding.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.basket.checkout.WalletRewardItemViewModel;
import app.basket.checkout.WalletRewardsViewModel;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;

import com.normerio.ui.utils.bindingadapters.RecyclerViewBindingAdaptersKt;

import java.util.List;

/**
 * Extends PermissionsBinding, whose constructor receives the back button, content layout, header
 * binding, title, recycler and image view.
 */
public class TumbleweedListBinding extends PermissionsBinding implements ClickHandler.ClickListener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0, the root ConstraintLayout, kept privately with no bound values.
     */
    @NonNull
    private final ConstraintLayout constraintRoot;
    /**
     * Slot 2, a separator whose visibility follows the reward list.
     */
    @NonNull
    private final View separatorView;
    @Nullable
    private final View.OnClickListener clickListener;
    private long dirtyFlags = -1L;

    static {
        // Eight slots in all. Slot 4, the content layout, includes one layout whose binding fills
        // slot 6 and is cast to TextPairBinding2 as the header.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(4, new String[]{"layout_tumbleweed_empty_state"}, new int[]{6}, new int[]{
                2131558612
        });
        sViewsWithIds = new SparseIntArray();
        // One view id maps to slot 7, the ImageView passed to the superclass; its tag is not
        // cleared.
        sViewsWithIds.put(2131363346, 7);
    }

    public TumbleweedListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private TumbleweedListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 4 reserves slots 0 to 3 for the three LiveData values and the header
        // binding.
        super(bindingComponent, root, 4
                , (Button) bindings[5]
                , (ConstraintLayout) bindings[4]
                , (TextPairBinding2) bindings[6]
                , (TextView) bindings[1]
                , (RecyclerView) bindings[3]
                , (ImageView) bindings[7]
        );
        this.backButton.setTag(null);
        this.contentLayout.setTag(null);
        // Registers the header as a child binding so its changes are reported to this binding's
        // onFieldChange as local field 3.
        setContainedBinding(this.headerView);
        this.titleView.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.separatorView = (View) bindings[2];
        this.separatorView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        // invalidate target instances
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers match the slots used with updateLiveDataRegistration: 0 no-rewards, 1
        // reward-selected, 2 items, 3 header.
        switch (localFieldId) {
            case 0:
                return onChangeIsVisible((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeLoadingState((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeItems((MutableLiveData<List<WalletRewardItemViewModel>>) object, fieldId);
            case 3:
                return onChangeIncludedLayout((TextPairBinding2) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludedLayout(TextPairBinding2 object, int fieldId) {
        // Each onChange method marks its bit only for field id 0 and returns true to request a
        // rebind; any other field id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingState(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsVisible(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItems(MutableLiveData<List<WalletRewardItemViewModel>> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header is handed the same owner so its own LiveData bindings observe with the same
        // lifecycle as this one.
        this.headerView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * @return true if the binding has been invalidated and a pending bindings update needs to be
     * executed with {@link #executePendingBindings()}.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, so a caller flushing this binding
        // also flushes the header.
        if (this.headerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Invalidates all binding expressions, including those of the included header.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        // The header is invalidated too, so a full refresh covers both layouts.
        this.headerView.invalidateAll();
        requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Resources res;
        String backButtonTitle = null;
        LiveData<Boolean> viewModelNoRewardsAvailable1 = null;
        Resources res1;
        String tumbleweedHeaderTitle;
        Boolean viewModelNoRewardsAvailable = null;
        MutableLiveData<List<WalletRewardItemViewModel>> viewModelRewardItems1 = null;
        String tumbleweedHeaderSubtitle;
        boolean viewModelNoRewardsAvailableAndroidxDatabindingViewDataBindingSafeUnboxBV = false;
        LiveData<Boolean> viewModelRewardSelected = null;
        boolean showRewardList = false;
        boolean viewModelRewardSelectedAndroidxDatabindingViewDataBindingSafeUnboxBV = false;
        List<WalletRewardItemViewModel> viewModelRewardItems2 = null;
        WalletRewardsViewModel viewModel = this.mViewModel;

        // 0x37 is 0x20, 0x10, 0x4, 0x2 and 0x1: invalidate, model and the three LiveData bits. The
        // header bit 0x8 alone does not re-read the model.
        if ((dirtyFlags & 0x37L) != 0) {

            // 0x31 adds the no-rewards bit 0x1 to the model and invalidate bits.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.noRewardsAvailable
                    viewModelNoRewardsAvailable1 = viewModel.getNoRewardsAvailable();
                }
                // Moves the slot-0 observer to the current LiveData, or removes it when the model
                // is null, so later values come back through onChangeIsVisible.
                updateLiveDataRegistration(0, viewModelNoRewardsAvailable1);


                if (viewModelNoRewardsAvailable1 != null) {
                    // read viewModel.noRewardsAvailable.getValue()
                    viewModelNoRewardsAvailable = viewModelNoRewardsAvailable1.getValue();
                }


                // read android.databinding.ViewDataBinding.safeUnbox(viewModel.noRewardsAvailable.getValue())
                viewModelNoRewardsAvailableAndroidxDatabindingViewDataBindingSafeUnboxBV = ViewDataBinding.safeUnbox(viewModelNoRewardsAvailable);
                // Example: a null value unboxes to false, so the back button takes the second
                // string, showRewardList is true, and the title, separator and recycler are shown.
                if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModelNoRewardsAvailableAndroidxDatabindingViewDataBindingSafeUnboxBV) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                // the back button label depends on whether any rewards are available
                backButtonTitle = viewModelNoRewardsAvailableAndroidxDatabindingViewDataBindingSafeUnboxBV ?
                        backButton.getResources().getString(2132018415) :
                        backButton.getResources().getString(2132017285);

                // read !android.databinding.ViewDataBinding.safeUnbox(viewModel.noRewardsAvailable.getValue())
                showRewardList = !viewModelNoRewardsAvailableAndroidxDatabindingViewDataBindingSafeUnboxBV;
            }
            // 0x32: the reward-selected LiveData, a new model or a full invalidate.
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.rewardSelected
                    viewModelRewardSelected = viewModel.getRewardSelected();
                }
                // Registered in slot 1 so a new selection value sets bit 0x2 and re-enables or
                // disables the back button.
                updateLiveDataRegistration(1, viewModelRewardSelected);


                // read android.databinding.ViewDataBinding.safeUnbox(viewModel.rewardSelected.getValue())
                viewModelRewardSelectedAndroidxDatabindingViewDataBindingSafeUnboxBV = ViewDataBinding.safeUnbox(
                        viewModelRewardSelected != null ? viewModelRewardSelected.getValue() : null);
            }
            // 0x34: the items LiveData, a new model or a full invalidate.
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.rewardItems
                    viewModelRewardItems1 = viewModel.getRewardItems();
                }
                updateLiveDataRegistration(2, viewModelRewardItems1);


                // A null LiveData leaves the list null, and that null is what gets submitted to
                // the recycler.
                if (viewModelRewardItems1 != null) {
                    // read viewModel.rewardItems.getValue()
                    viewModelRewardItems2 = viewModelRewardItems1.getValue();
                }
            }
        }
        // Header strings and the back button's debounced listener are set only on a full
        // invalidate, which the constructor performs once.
        if ((dirtyFlags & 0x20L) != 0) {
            res1 = getRoot().getResources();
            tumbleweedHeaderTitle = res1.getString(2132018316);

            res = getRoot().getResources();
            tumbleweedHeaderSubtitle = res.getString(2132018317);
            ViewBindings.setDebouncedClickListener(backButton, clickListener);
            headerView.setTitle(tumbleweedHeaderTitle);
            headerView.setSubtitle(tumbleweedHeaderSubtitle);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // With no selection value, safeUnbox gives false and the back button stays disabled.
            backButton.setEnabled(viewModelRewardSelectedAndroidxDatabindingViewDataBindingSafeUnboxBV);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.backButton, backButtonTitle);
            // contentLayout receives the raw Boolean, possibly null, while the three list views
            // receive its negation after null has been treated as false.
            ViewBindings.setVisibleIfTrue(this.contentLayout, viewModelNoRewardsAvailable);
            ViewBindings.setVisibleIfTrue(this.titleView, showRewardList);
            ViewBindings.setVisibleIfTrue(this.separatorView, showRewardList);
            ViewBindings.setVisibleIfTrue(this.recyclerView, showRewardList);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The list is handed to the recycler only when the items, the model or the invalidate
            // bit changed, not on every pass.
            RecyclerViewBindingAdaptersKt.submitItems(this.recyclerView, viewModelRewardItems2);
        }
        // Runs the header's pending bindings on every pass, after its title and subtitle may have
        // been set above, so both layouts update together.
        ViewDataBinding.executeBindingsOn(headerView);
    }

    @Override
    public void setViewModel(@Nullable WalletRewardsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x10 lies in every LiveData mask, so a new model re-reads and re-registers all three
            // LiveData values.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // viewModel
        WalletRewardsViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.checkAvailabilityAndProceed();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 51 belongs to this layout; any other id returns false.
        if (51 == variableId) {
            setViewModel((WalletRewardsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
