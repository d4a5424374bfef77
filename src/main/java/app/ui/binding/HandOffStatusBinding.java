/*
 * Binds a RestaurantViewState row of a locations list. setItem sets bit 0x1, and executeBindings
 * then reads store name, address, hours, hand-off, reservation and status values from the item
 * into the inherited views. setItemViewModel only stores the LocationsViewModel2 (bit 0x2); it is
 * read when the action frame is clicked, and onClick then passes the item's restaurant to
 * selectRestaurant. Bit 0x4, set by invalidateAll, attaches that click listener. No fields are
 * observed, so values refresh only when the item is set again or the binding is invalidated.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normerio.domain.model.HandOffHoursStatus;
import com.normerio.domain.model.HandOffStatus;
import com.normerio.domain.model.HandOffType;
import com.normerio.domain.model.LocationEntryPoint;
import com.normerio.ui.locations.LocationsViewModel2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.R;
import app.locations.RestaurantStatus;
import app.locations.RestaurantViewState;
import app.ui.binding2.ImageViewBindings;
import app.ui.binding2.TextViewBindings2;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;

public class HandOffStatusBinding extends LocationItemBinding2 implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Only locationIcon is found through this map, at slot 16 of the 17-slot array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.locationIcon, 16);
    }

    private final ConstraintLayout rootLayout;
    /**
     * The only listener here, used on the action frame; onClick does not check its source id 1.
     */
    private final View.OnClickListener mCallbackOne;
    /**
     * Bit 0x1 marks a new item, 0x2 a new item view model, and 0x4 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public HandOffStatusBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, sIncludedLayouts, sViewsWithIds));
    }

    private HandOffStatusBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, view, 0
                , (TextView) objects[3]
                , (ConstraintLayout) objects[5]
                , (TextView) objects[14]
                , (ConstraintLayout) objects[8]
                , (ImageView) objects[9]
                , (TextView) objects[10]
                , (ImageView) objects[6]
                , (ImageView) objects[16]
                , (FrameLayout) objects[2]
                , (ConstraintLayout) objects[11]
                , (ImageView) objects[12]
                , (TextView) objects[13]
                , (ConstraintLayout) objects[4]
                , (TextView) objects[15]
                , (TextView) objects[1]
                , (TextView) objects[7]
        );
        this.storeNameText.setTag(null);
        this.handOffContainer.setTag(null);
        this.addressText.setTag(null);
        this.reservationContainer.setTag(null);
        this.handOffIcon.setTag(null);
        this.statusText.setTag(null);
        this.reservationIcon.setTag(null);
        this.actionFrame.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.wineDinnerContainer.setTag(null);
        this.chevronIcon.setTag(null);
        this.hoursText.setTag(null);
        this.rootContainer.setTag(null);
        this.distanceText.setTag(null);
        this.reservationText.setTag(null);
        this.wineDinnerText.setTag(null);
        setRootTag(view);
        this.mCallbackOne = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside the 0x5 mask, so the first pass binds every item value and also
            // attaches the listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(RestaurantViewState Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 49 is the id that setVariable maps to setItem.
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setItemViewModel(LocationsViewModel2 ViewModel) {
        this.mItemViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 is outside both masks in executeBindings, so a new view model requests a
            // pass but changes no view; onClick reads the view model at click time.
            mDirtyFlags |= 0x2L;
        }
        // 51 is the id that setVariable maps to setItemViewModel.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RestaurantViewState item = this.mItem;
        // 0x5 combines a new item with full invalidation.
        long flag = dirtyFlags & 0x5L;
        String itemName = null;
        boolean itemHoursVisible = false;
        RestaurantStatus itemStoreStatus = null;
        HandOffHoursStatus itemHandOffHours = null;
        String itemAddress = null;
        boolean itemWaitTimeAvailable = false;
        boolean itemDeliveryHoursVisible = false;
        String itemWaitTime = null;
        boolean itemNameVisible = false;
        LocationEntryPoint itemEntryPoint = null;
        boolean itemHandOffHoursVisible = false;
        String itemDistance = null;
        boolean itemPickupHoursVisible = false;
        boolean itemCanReserve = false;
        HandOffHoursStatus itemPickupHours = null;
        boolean itemOnlineOrderingEnabled = false;
        HandOffHoursStatus itemDeliveryHours = null;
        HandOffType itemHandOffType = null;
        boolean itemStatusVisible = false;
        HandOffStatus handOffStatus = null;
        HandOffStatus pickupStatus = null;
        HandOffStatus deliveryStatus = null;
        boolean waitTimeVisible = false;

        if (flag != 0) {
            // With a null item every value keeps its default of null or false, and the binders
            // below receive those defaults.
            if (item != null) {
                itemName = item.getStoreName();
                itemHoursVisible = item.isOrderAheadEnabled();
                itemStoreStatus = item.getReservationStatus();
                itemHandOffHours = item.getHandOffHours();
                itemAddress = item.getAddress();
                itemWaitTimeAvailable = item.getCanReserveWithWaitFlag();
                itemDeliveryHoursVisible = item.isDeliveryAvailable();
                itemWaitTime = item.getCurrentWaitTime();
                itemNameVisible = item.hasStoreName();
                itemEntryPoint = item.getEntryPoint();
                itemHandOffHoursVisible = item.isPickupAvailable();
                itemDistance = item.getHandoffDistance();
                itemPickupHoursVisible = item.isDineInAvailable();
                itemCanReserve = item.isWineDinnerSupported();
                itemPickupHours = item.getDineInHours();
                itemOnlineOrderingEnabled = item.isOnlineOrderingEnabled();
                itemDeliveryHours = item.getDeliveryHours();
                itemHandOffType = item.getHandOffType();
                itemStatusVisible = item.isUnavailable();
            }
            // Each status comes from its hours object; a null hours object gives a null status,
            // which the tint binders receive unchanged.
            handOffStatus = itemHandOffHours != null ? itemHandOffHours.getStatus() : null;
            pickupStatus = itemPickupHours != null ? itemPickupHours.getStatus() : null;
            deliveryStatus = itemDeliveryHours != null ? itemDeliveryHours.getStatus() : null;
            // the wait time is only shown while the status text is hidden
            waitTimeVisible = itemWaitTimeAvailable & !itemStatusVisible;
        }
        if (flag != 0) {
            // As written, storeNameText shows the address, addressText the wait time, distanceText
            // the store status, and reservationText the name with distance.
            TextViewBindingAdapter.setText(this.storeNameText, itemAddress);
            ViewBindings.setVisibleIfTrue(this.handOffContainer, itemHandOffHoursVisible);
            TextViewBindings2.setWaitTimeText(this.addressText, itemWaitTime);
            ViewBindings.setVisibleIfTrue(this.addressText, waitTimeVisible);
            ViewBindings.setVisibleIfTrue(this.reservationContainer, itemPickupHoursVisible);
            // handOffIcon is tinted from the dine-in hours status, reservationIcon from the
            // hand-off hours status, and chevronIcon from the delivery hours status.
            ImageViewBindings.setHandOffStatusTint(this.handOffIcon, pickupStatus);
            TextViewBindings2.setHandOffHoursText(this.statusText, itemPickupHours);
            ImageViewBindings.setHandOffIcon(this.reservationIcon, itemHandOffType);
            ImageViewBindings.setHandOffStatusTint(this.reservationIcon, handOffStatus);
            ViewBindings.setVisibleIfTrue(this.wineDinnerContainer, itemDeliveryHoursVisible);
            ImageViewBindings.setHandOffStatusTint(this.chevronIcon, deliveryStatus);
            TextViewBindings2.setHandOffHoursText(this.hoursText, itemDeliveryHours);
            ViewBindings.setVisibleIfTrue(this.rootContainer, itemHoursVisible);
            ViewBindings.setVisibleIfTrue(this.distanceText, itemStatusVisible);
            // The status text depends on four inputs at once, so all of them are re-read whenever
            // the item changes.
            TextViewBindings2.setStoreStatusText(this.distanceText, itemStoreStatus, itemCanReserve, itemEntryPoint, itemOnlineOrderingEnabled);
            ViewBindings.setVisibleIfTrue(this.reservationText, itemNameVisible);
            TextViewBindings2.setStoreNameWithDistance(this.reservationText, itemName, itemDistance);
            TextViewBindings2.setHandOffHoursText(this.wineDinnerText, itemHandOffHours);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on full invalidation because the listener never changes after
            // construction.
            this.actionFrame.setOnClickListener(mCallbackOne);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        LocationsViewModel2 viewModel = this.mItemViewModel;
        RestaurantViewState item = this.mItem;
        boolean viewModelJavaLangObjectNull = false;
        boolean itemJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        itemJavaLangObjectNull = (item) != (null);
        // Both the view model and the item must be non-null; otherwise the click does nothing.
        if ((viewModelJavaLangObjectNull) && (itemJavaLangObjectNull)) {
            viewModel.selectRestaurant(item.getRestaurant());
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 49 sets the item and 51 sets the view model; any other id returns false.
        if (49 == variableId) {
            setItem((RestaurantViewState) variable);
        }
        else if (51 == variableId) {
            setItemViewModel((LocationsViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
