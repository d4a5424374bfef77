/*
 * Keeps a home screen layout, with five included sub-layouts, in step with a HomeViewModel. Each
 * LiveData the view model exposes is observed under its own local field id, and its change handler
 * ORs one bit into mDirtyFlags; setViewModel sets 0x8000 and invalidateAll sets 0x10000. A
 * requested rebind runs executeBindings, which snapshots and clears the flags, reads only the
 * values whose group masks are dirty, and updates the matching views. Two boolean results (the
 * isLoggedOut value and the active-order value) add derived bits that pull in further LiveData
 * reads. Lifecycle owner, pending state, invalidation and rebinding are all passed on to the
 * included bindings, and a click on the action button calls startNewOrder.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeViewModel;
import app.home.OrderStateHolder;
import com.normerio.ui.utils.bindingadapters.RecyclerViewBindingAdaptersKt;
import com.normerio.ui.views.CenterCarouselRecyclerView;
import com.google.android.material.button.MaterialButton;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import ui.currentorder.ReservationCardState;
import app.ui.binding2.ViewBindings;

import java.util.List;

public class HomeFragmentBinding extends CarouselScreenBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViews;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // Slot 0 (the root) includes one layout bound into slot 12, and slot 2 (the content
        // container) includes four layouts bound into slots 8 to 11; these become the contained
        // bindings handed to the superclass.
        sIncludes.setIncludes(0, new String[] {"shimmer_fragment_home"}, new int[] {12}, new int[] {2131558712});
        sIncludes.setIncludes(2, new String[] {"layout_dine_rewards", "item_loyalty_user_points_accumulation", "item_layout_get_on_the_list", "item_reorder_carousel"}, new int[] {8, 9, 10, 11}, new int[] {2131558601, 2131558563, 2131558558, 2131558590});
        sViews = new SparseIntArray();
        // The three id-mapped views land in slots 13, 14 and 15, which the constructor casts to
        // the two Guidelines and the ComposeView.
        sViews.put(2131363482, 13);
        sViews.put(2131362502, 14);
        sViews.put(2131362735, 15);
    }

    private final ConstraintLayout rootLayout;
    private final ScrollView scrollView;
    private final ConstraintLayout contentLayout2;
    private final android.view.View.OnClickListener clickListener;
    private long mDirtyFlags;

    public HomeFragmentBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, sIncludes, sViews));
    }
    private HomeFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Declares 15 local observable fields, ids 0 to 14, matching the cases in onFieldChange.
        super(bindingComponent, view, 15, ((CenterCarouselRecyclerView)bindings[3]), ((ScheduleBaseBinding)bindings[8]), ((Guideline)bindings[14]), ((ButtonMessageBinding)bindings[10]), ((ComposeView)bindings[15]), ((ShimmerListBinding)bindings[12]), ((MaterialButton)bindings[7]), ((ConstraintLayout)bindings[6]), ((FrameLayout)bindings[4]), ((RecyclerView)bindings[5]), ((CarouselBinding)bindings[11]), ((ProgressCardBinding)bindings[9]), ((Guideline)bindings[13]));
        this.mDirtyFlags = -1L;
        this.currentOrdersAndReservation.setTag(null);
        // Registering each included binding as contained makes its rebind requests go through this
        // binding, which runs them from executeBindings.
        this.setContainedBinding(this.diningRewards);
        this.setContainedBinding(this.messageView);
        this.setContainedBinding(this.summaryView);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView = (ScrollView)bindings[1];
        this.scrollView.setTag(null);
        this.contentLayout2 = (ConstraintLayout)bindings[2];
        this.contentLayout2.setTag(null);
        this.customBackButton.setTag(null);
        this.contentView.setTag(null);
        this.carouselFrame.setTag(null);
        this.listMenuView.setTag(null);
        this.setContainedBinding(this.orderCarousel);
        this.setContainedBinding(this.headerSection);
        this.setRootTag(view);
        // Source id 1 is handed back to onClick; there is a single listener, and onClick does not
        // check the id.
        this.clickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    private boolean onChangeHeaderState(ScheduleBaseBinding binding, int fieldId) {
        // Field id 0 means the whole value changed, and other ids are ignored. This handler and
        // those setting 0x20, 0x100, 0x200 and 0x400 watch the included bindings; their bits make
        // hasPendingBindings report true, while the included views refresh through
        // executeBindingsOn.
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeRewardsState(ButtonMessageBinding binding, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 0x200L;
        }
        return true;
    }

    private boolean onChangeLoyaltyState(ProgressCardBinding binding, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 0x100L;
        }
        return true;
    }

    private boolean onChangeReorderState(CarouselBinding binding, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 0x400L;
        }
        return true;
    }

    private boolean onChangeCarouselState(ShimmerListBinding binding, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onChangeItemsState(LiveData<List<ReservationCardState>> liveData, int fieldId) {
        // Bit 0x40 marks the order-card list, which is read under mask 0x18042 together with the
        // carousel position (bit 2).
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 0x40L;
        }
        return true;
    }

    private boolean onChangeCountState(MutableLiveData<Integer> liveData, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeVisibleState(LiveData<Boolean> liveData, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 0x80L;
        }
        return true;
    }

    private boolean onChangeLoadingState(MutableLiveData<Boolean> liveData, int fieldId) {
        // Bit 1 is consulted only through mask 0x18081, the carousel-visibility group, because the
        // loading value matters only for a restricted carousel.
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeEmptyState(LiveData<Boolean> liveData, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 16L;
        }
        return true;
    }

    private boolean onChangeErrorState(LiveData<Boolean> liveData, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangeRefreshState(LiveData<Boolean> liveData, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 0x4000L;
        }
        return true;
    }

    private boolean onChangeFooterState(OrderStateHolder orderStateHolder, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 0x2000L;
        }
        return true;
    }

    private boolean onChangeTitleState(LiveData<String> liveData, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 0x1000L;
        }
        return true;
    }

    private boolean onChangeBannerState(LiveData<Boolean> liveData, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 0x800L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids line up with the registrations in executeBindings: 0 isReservationLoading, 1
        // carousel position, 3 and 7 isLoggedOut, 4 isParkingSpotVisible, 6 order cards, 11
        // multiple-cards flag, 12 button state, 13 active order, 14 loyalty banner; ids 2, 5, 8, 9
        // and 10 go to the included-binding handlers.
        switch(localFieldId) {
            case 0: {
                return this.onChangeLoadingState(((MutableLiveData)object), fieldId);
            }
            case 1: {
                return this.onChangeCountState(((MutableLiveData)object), fieldId);
            }
            case 2: {
                return this.onChangeHeaderState(((ScheduleBaseBinding)object), fieldId);
            }
            case 3: {
                return this.onChangeErrorState(((LiveData)object), fieldId);
            }
            case 4: {
                return this.onChangeEmptyState(((LiveData)object), fieldId);
            }
            case 5: {
                return this.onChangeCarouselState(((ShimmerListBinding)object), fieldId);
            }
            case 6: {
                return this.onChangeItemsState(((LiveData)object), fieldId);
            }
            case 7: {
                return this.onChangeVisibleState(((LiveData)object), fieldId);
            }
            case 8: {
                return this.onChangeLoyaltyState(((ProgressCardBinding)object), fieldId);
            }
            case 9: {
                return this.onChangeRewardsState(((ButtonMessageBinding)object), fieldId);
            }
            case 10: {
                return this.onChangeReorderState(((CarouselBinding)object), fieldId);
            }
            case 11: {
                return this.onChangeBannerState(((LiveData)object), fieldId);
            }
            case 12: {
                return this.onChangeTitleState(((LiveData)object), fieldId);
            }
            case 13: {
                return this.onChangeFooterState(((OrderStateHolder)object), fieldId);
            }
            case 14: {
                return this.onChangeRefreshState(((LiveData)object), fieldId);
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included layouts hold their own LiveData observers, so they receive the same owner
        // in order to start and stop with this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.diningRewards.setLifecycleOwner(lifecycleOwner);
        this.summaryView.setLifecycleOwner(lifecycleOwner);
        this.messageView.setLifecycleOwner(lifecycleOwner);
        this.orderCarousel.setLifecycleOwner(lifecycleOwner);
        this.headerSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(HomeViewModel homeViewModel) {
        this.mViewModel = homeViewModel;
        synchronized(this) {
            // Bit 0x8000 is part of each value group's mask, so a new view model re-reads every
            // LiveData and re-registers its observers.
            this.mDirtyFlags |= 0x8000L;
        }
        this.notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Reads the current view model at click time; when none is set, the click does nothing.
        HomeViewModel homeViewModel = this.mViewModel;
        if(homeViewModel != null) {
            homeViewModel.startNewOrder();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in any of the five included bindings also counts, so the screen reports
            // pending until every child has rebound.
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if(this.diningRewards.hasPendingBindings()) {
            return true;
        }
        if(this.summaryView.hasPendingBindings()) {
            return true;
        }
        if(this.messageView.hasPendingBindings()) {
            return true;
        }
        if(this.orderCarousel.hasPendingBindings()) {
            return true;
        }
        if(this.headerSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning drops older bits, but 0x10000 is in every group mask, so all values are
            // recomputed; the included bindings are invalidated too so their views refresh in the
            // same pass.
            this.mDirtyFlags = 0x10000L;
        }
        this.diningRewards.invalidateAll();
        this.summaryView.invalidateAll();
        this.messageView.invalidateAll();
        this.orderCarousel.invalidateAll();
        this.headerSection.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        HomeViewModel homeViewModel = this.mViewModel;
        boolean carouselVisible;
        Integer selectedPosition;
        List items;
        Boolean headerVisible;
        LiveData<Boolean> contentHiddenData;
        Boolean contentHidden;
        boolean contentVisible;
        boolean carouselUnrestricted;
        Boolean bannerVisible;
        String actionButtonText;
        boolean noOrderState;
        Boolean summaryVisible;
        // 0x1f8db is the union of the view model bit, the invalidate bit and the ten LiveData
        // bits. Group masks below follow the pattern observable bit | 0x8000 | 0x10000, e.g.
        // 0x18042 = 0x10000 | 0x8000 | 0x40 | 0x2 for the order cards and carousel position.
        if((0x1f8dbL & dirtyFlags) != 0L) {
            if((dirtyFlags & 0x18042L) != 0L) {
                LiveData positionData = homeViewModel == null ? null : homeViewModel.getCarouselPosition();
                this.updateLiveDataRegistration(1, positionData);
                // Defaults to visible; the carousel-visibility step further down overrides this
                // only when the isLoggedOut value is true.
                carouselVisible = true;
                LiveData<List<ReservationCardState>> itemsData = homeViewModel == null ? null : homeViewModel.getCurrentOrderCards();
                this.updateLiveDataRegistration(6, itemsData);
                // Position and cards are read together because bindActiveItemCarousel needs both,
                // so a change to either LiveData rebinds the pair.
                selectedPosition = positionData == null ? null : ((Integer)positionData.getValue());
                items = itemsData == null ? null : itemsData.getValue();
            }
            else {
                carouselVisible = true;
                selectedPosition = null;
                items = null;
            }
            if((dirtyFlags & 0x18008L) != 0L) {
                LiveData<Boolean> headerVisibleData = homeViewModel == null ? null : homeViewModel.isLoggedOut();
                this.updateLiveDataRegistration(3, headerVisibleData);
                headerVisible = headerVisibleData == null ? null : headerVisibleData.getValue();
            }
            else {
                headerVisible = null;
            }
            if((dirtyFlags & 0x18010L) != 0L) {
                contentHiddenData = homeViewModel == null ? null : homeViewModel.isParkingSpotVisible();
                this.updateLiveDataRegistration(4, contentHiddenData);
                contentHidden = contentHiddenData == null ? null : contentHiddenData.getValue();
                // safeUnbox maps null to false, so a missing value leaves the scroll view and
                // content shown; the raw value is kept in contentHidden for the fallback below.
                contentVisible = !ViewDataBinding.safeUnbox(contentHidden);
            }
            else {
                contentVisible = false;
                contentHiddenData = null;
                contentHidden = null;
            }
            // Mask 0x18081 joins bit 0x80 (isLoggedOut under id 7) with bit 1
            // (isReservationLoading), since both decide carousel visibility.
            long carouselFlags = dirtyFlags & 0x18081L;
            if(carouselFlags != 0L) {
                LiveData<Boolean> restrictedData = homeViewModel == null ? null : homeViewModel.isLoggedOut();
                this.updateLiveDataRegistration(7, restrictedData);
                boolean restricted = ViewDataBinding.safeUnbox((restrictedData == null ? null : restrictedData.getValue()));
                carouselUnrestricted = !restricted;
                if(carouselFlags != 0L) {
                    // Records the branch as a derived bit in the local flags: 0x100000 when
                    // unrestricted, 0x80000 when restricted, and the latter gates the
                    // isReservationLoading read below.
                    dirtyFlags |= (carouselUnrestricted ? 0x100000L : 0x80000L);
                }
            }
            else {
                carouselUnrestricted = false;
            }
            if((dirtyFlags & 0x18800L) != 0L) {
                LiveData<Boolean> bannerVisibleData = homeViewModel == null ? null : homeViewModel.getHasMultipleOrderCards();
                this.updateLiveDataRegistration(11, bannerVisibleData);
                bannerVisible = bannerVisibleData == null ? null : bannerVisibleData.getValue();
            }
            else {
                bannerVisible = null;
            }
            if((dirtyFlags & 0x19000L) != 0L) {
                LiveData<String> actionButtonTextData = homeViewModel == null ? null : homeViewModel.getButtonState();
                this.updateLiveDataRegistration(12, actionButtonTextData);
                actionButtonText = actionButtonTextData == null ? null : actionButtonTextData.getValue();
            }
            else {
                actionButtonText = null;
            }
            // Mask 0x1a010 covers the active-order LiveData (0x2000) and isParkingSpotVisible
            // (0x10), because the bottom section's visibility depends on both.
            long orderFlags = dirtyFlags & 0x1a010L;
            if(orderFlags != 0L) {
                LiveData orderStateData = homeViewModel == null ? null : homeViewModel.getHasActiveOrder();
                this.updateLiveDataRegistration(13, orderStateData);
                boolean orderState = ViewDataBinding.safeUnbox((orderStateData == null ? null : ((Boolean)orderStateData.getValue())));
                noOrderState = !orderState;
                if(orderFlags != 0L) {
                    // 0x40000 (no active order) triggers the content-visibility re-read below;
                    // 0x20000 is set when an order is active.
                    dirtyFlags |= (noOrderState ? 0x40000L : 0x20000L);
                }
            }
            else {
                noOrderState = false;
            }
            if((dirtyFlags & 0x1c000L) != 0L) {
                LiveData<Boolean> summaryVisibleData = homeViewModel == null ? null : homeViewModel.getShowLoyaltyBanner();
                this.updateLiveDataRegistration(14, summaryVisibleData);
                summaryVisible = summaryVisibleData == null ? null : summaryVisibleData.getValue();
            }
            else {
                summaryVisible = null;
            }
        }
        else {
            // With no value-group bit dirty, every derived value keeps its default and no view
            // update runs; only the included bindings' executeBindingsOn calls at the end still
            // run.
            carouselVisible = true;
            carouselUnrestricted = false;
            noOrderState = false;
            contentVisible = false;
            summaryVisible = null;
            selectedPosition = null;
            items = null;
            headerVisible = null;
            contentHiddenData = null;
            contentHidden = null;
            bannerVisible = null;
            actionButtonText = null;
        }
        boolean carouselAllowed;
        // isReservationLoading is read, and observed under id 0, only in a pass that found the
        // isLoggedOut value true; otherwise carouselAllowed stays false and is not used.
        if((dirtyFlags & 0x80000L) != 0L) {
            LiveData carouselAllowedData = homeViewModel == null ? null : homeViewModel.isReservationLoading();
            this.updateLiveDataRegistration(0, carouselAllowedData);
            carouselAllowed = ViewDataBinding.safeUnbox((carouselAllowedData == null ? null : ((Boolean)carouselAllowedData.getValue())));
        }
        else {
            carouselAllowed = false;
        }
        if((dirtyFlags & 0x40000L) != 0L) {
            // Re-fetches isParkingSpotVisible when no order is active, so contentVisible is
            // current even if only the active-order bit changed; with no view model it falls back
            // to the value read earlier.
            if(homeViewModel != null) {
                contentHiddenData = homeViewModel.isParkingSpotVisible();
            }
            this.updateLiveDataRegistration(4, contentHiddenData);
            contentVisible = !ViewDataBinding.safeUnbox((contentHiddenData == null ? contentHidden : contentHiddenData.getValue()));
        }
        long orderMask = dirtyFlags & 0x1a010L;
        // The bottom section shows only when its mask is dirty, no order is active and content is
        // visible. For example, no active order with isParkingSpotVisible false gives
        // contentVisible true and shows it, while an active order hides it.
        boolean footerVisible = orderMask != 0L && noOrderState ? contentVisible : false;
        long carouselMask = dirtyFlags & 0x18081L;
        // An unrestricted carousel is always shown; a restricted one follows isReservationLoading().
        if(carouselMask != 0L) {
            if(!carouselUnrestricted) {
                carouselVisible = carouselAllowed;
            }
        }
        else {
            // This false is never applied, because the visibility update below also requires
            // carouselMask.
            carouselVisible = false;
        }
        if((0x18040L & dirtyFlags) != 0L) {
            // The items go to both carousels: here alone under 0x18040, and below to listMenuView
            // together with the selected position under 0x18042.
            RecyclerViewBindingAdaptersKt.bindCenterCarouselItems(this.currentOrdersAndReservation, items);
        }
        if(carouselMask != 0L) {
            ViewBindings.setVisibleIfTrue(this.currentOrdersAndReservation, carouselVisible);
        }
        if((dirtyFlags & 0x18008L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.diningRewards.getRoot(), headerVisible);
        }
        if((0x18000L & dirtyFlags) != 0L) {
            // Only a new view model or a full invalidation passes the view model to three included
            // bindings; after that, their own flags drive their rebind.
            this.diningRewards.setSlotViewModel(homeViewModel);
            this.messageView.setViewModel(homeViewModel);
            this.orderCarousel.setCarousel(homeViewModel);
        }
        if((dirtyFlags & 0x1c000L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.summaryView.getRoot(), summaryVisible);
        }
        if((dirtyFlags & 0x18010L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.scrollView, contentVisible);
            ViewBindings.setVisibleIfTrue(this.contentView, contentVisible);
        }
        if((dirtyFlags & 0x10000L) != 0L) {
            // The click listener is attached only on full invalidation, because it does not change
            // after construction.
            this.customBackButton.setOnClickListener(this.clickListener);
        }
        if((dirtyFlags & 0x19000L) != 0L) {
            TextViewBindingAdapter.setText(this.customBackButton, actionButtonText);
        }
        if((dirtyFlags & 0x18800L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.carouselFrame, bannerVisible);
        }
        if((dirtyFlags & 0x18042L) != 0L) {
            RecyclerViewBindingAdaptersKt.bindActiveItemCarousel(this.listMenuView, items, selectedPosition);
        }
        if(orderMask != 0L) {
            // headerSection follows footerVisible, which is computed above from the active-order
            // and content state.
            ViewBindings.setVisibleIfTrue(this.headerSection.getRoot(), footerVisible);
        }
        // Runs any pending bindings of the included layouts in the same pass, after the view model
        // has been handed to them above.
        this.executeBindingsOn(this.diningRewards);
        this.executeBindingsOn(this.summaryView);
        this.executeBindingsOn(this.messageView);
        this.executeBindingsOn(this.orderCarousel);
        this.executeBindingsOn(this.headerSection);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            // Only id 51, the view model, is accepted; other ids return false.
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
