/*
 * Binds one restaurant's detail card. setHeader and setLocation store their variable, mark a dirty
 * bit and schedule a rebind; executeBindings later reads the RestaurantViewState and fills the
 * address, hand-off, delivery and dine-in rows, wait time, action buttons and status texts. The
 * location view model is never drawn and is only read in onClick, where three ClickHandler
 * listeners call back into this class by numeric id. Dirty bits are 1 for the header, 2 for the
 * location and 4 for a full invalidation, and they are read and reset under the object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normerio.domain.model.HandOffHoursStatus;
import com.normerio.domain.model.HandOffStatus;
import com.normerio.domain.model.HandOffType;
import com.normerio.domain.model.LocationEntryPoint;
import com.normerio.ui.locations.LocationsViewModel2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding2.ImageViewBindings;
import app.ui.binding2.TextViewBindings2;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;
import app.locations.RestaurantStatus;
import app.locations.RestaurantViewState;

/**
 * Inherits the view fields and the mHeader and mLocation variables from LocationDetailBinding3,
 * and implements ClickListener so each ClickHandler can call onClick with its id.
 */
public class LocationDetailsBinding2 extends LocationDetailBinding3 implements ClickHandler.ClickListener {
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps extra view ids to bindings-array slots 18 to 21, so that mapBindings can find those
     * views by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 4.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout mRootLayout;
    /**
     * The three listeners are built once in the constructor and attached only on a full
     * invalidation.
     */
    private final View.OnClickListener mSecondaryTapListener;
    private final View.OnClickListener mTapListener;
    private final View.OnClickListener mThirdTapListener;

    static {
        sViewsWithIds.put(2131363482, 18);
        sViewsWithIds.put(2131362502, 19);
        sViewsWithIds.put(2131362801, 20);
        sViewsWithIds.put(2131362447, 21);
    }

    /**
     * Public entry point: it maps the inflated root into a 22-slot array (indices 0 to 21) and
     * passes that array to the private constructor, which casts each slot to its view type.
     */
    public LocationDetailsBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    /**
     * Bit 1 marks the header as dirty. notifyPropertyChanged uses the same id, 49, that
     * setVariable routes here, and requestRebind then schedules executeBindings.
     */
    @Override // app.ui.binding.LocationDetailBinding3
    public void setHeader(RestaurantViewState header) {
        this.mHeader = header;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    /**
     * Sets bit 2, but executeBindings tests only masks built from bits 1 and 4, so a new location
     * alone changes no view; onClick reads mLocation when a tap happens.
     */
    @Override // app.ui.binding.LocationDetailBinding3
    public void setLocation(LocationsViewModel2 location) {
        this.mLocation = location;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * Assigns the flag instead of OR-ing it in. Bit 4 alone makes executeBindings redraw every
     * header-driven view and reattach the click listeners.
     */
    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set; there are no child bindings to ask.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The local field count is 0 and no observable field is registered, so a field change never
     * asks for a rebind.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and clear happen under one lock, so a setter that runs in between sets its
        // bit on the cleared value and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RestaurantViewState restaurantViewState = this.mHeader;
        // Mask 5 is bit 1 (header) plus bit 4 (full invalidation).
        long j = 5;
        boolean isActionDisabled = false;
        boolean isActionVisible;
        boolean isOrderAheadEnabled;
        boolean isHandOffAvailable;
        boolean isDeliveryAvailable;
        boolean isDineInAvailable;
        boolean isOnlineOrderingEnabled;
        boolean isUnavailable;
        boolean isWaitTimeVisible;
        boolean isWineDinnerSupported;
        boolean isWineDinnerVisible;
        boolean hasStoreName;
        HandOffType handOffType;
        HandOffHoursStatus handOffHours;
        HandOffHoursStatus deliveryHours;
        HandOffHoursStatus dineInHours;
        HandOffStatus handOffHoursStatus;
        HandOffStatus deliveryHoursStatus;
        HandOffStatus dineInHoursStatus;
        String address;
        String currentWaitTime;
        String actionText;
        String storeName;
        String handoffDistance;
        RestaurantStatus restaurantStatus;
        LocationEntryPoint entryPoint;
        // Example: after only setHeader, dirty is 1 and 1 & 5 = 1, so the header is read; after
        // only setLocation, dirty is 2 and 2 & 5 = 0, so every value stays at its default and no
        // view is touched.
        if ((dirtyFlags & 5) != 0) {
            String[] addressLines;
            boolean canReserveWithWaitFlag;
            // With a null header, isActionDisabled keeps its initial false, so isActionVisible
            // below becomes true; every other flag is false and every value is null.
            if (restaurantViewState != null) {
                isActionDisabled = restaurantViewState.isActionDisabled();
                isOrderAheadEnabled = restaurantViewState.isOrderAheadEnabled();
                handOffHours = restaurantViewState.getHandOffHours();
                addressLines = restaurantViewState.getAddressLines();
                canReserveWithWaitFlag = restaurantViewState.getCanReserveWithWaitFlag();
                isDineInAvailable = restaurantViewState.isDineInAvailable();
                currentWaitTime = restaurantViewState.getCurrentWaitTime();
                isDeliveryAvailable = restaurantViewState.isDeliveryAvailable();
                isWineDinnerSupported = restaurantViewState.isWineDinnerSupported();
                deliveryHours = restaurantViewState.getDeliveryHours();
                isWineDinnerVisible = restaurantViewState.isWineDinnerVisible();
                handOffType = restaurantViewState.getHandOffType();
                isUnavailable = restaurantViewState.isUnavailable();
                storeName = restaurantViewState.getStoreName();
                actionText = restaurantViewState.getStatusText();
                restaurantStatus = restaurantViewState.getReservationStatus();
                entryPoint = restaurantViewState.getEntryPoint();
                isHandOffAvailable = restaurantViewState.isPickupAvailable();
                handoffDistance = restaurantViewState.getHandoffDistance();
                isOnlineOrderingEnabled = restaurantViewState.isOnlineOrderingEnabled();
                hasStoreName = restaurantViewState.hasStoreName();
                dineInHours = restaurantViewState.getDineInHours();
            } else {
                isOrderAheadEnabled = false;
                canReserveWithWaitFlag = false;
                isDineInAvailable = false;
                isDeliveryAvailable = false;
                isWineDinnerSupported = false;
                isWineDinnerVisible = false;
                isUnavailable = false;
                isHandOffAvailable = false;
                isOnlineOrderingEnabled = false;
                hasStoreName = false;
                dineInHours = null;
                handOffHours = null;
                addressLines = null;
                currentWaitTime = null;
                deliveryHours = null;
                handOffType = null;
                storeName = null;
                actionText = null;
                restaurantStatus = null;
                entryPoint = null;
                handoffDistance = null;
            }
            isActionVisible = !isActionDisabled;
            // The String[] is passed straight through as String.format's varargs array, so each
            // address line becomes its own format argument and fills the placeholders in order.
            // The format string is looked up through titleText's resources.
            address = String.format(this.titleText.getResources().getString(2132018296), addressLines);
            boolean isAvailable = !isUnavailable;
            // Any hours object may be null, and its status then stays null when passed to the tint
            // binding.
            handOffHoursStatus = handOffHours != null ? handOffHours.getStatus() : null;
            deliveryHoursStatus = deliveryHours != null ? deliveryHours.getStatus() : null;
            dineInHoursStatus = dineInHours != null ? dineInHours.getStatus() : null;
            // The wait-time row needs both an available restaurant and the reserve-with-wait flag;
            // for example, an available restaurant with the flag false gives false.
            isWaitTimeVisible = isAvailable & canReserveWithWaitFlag;
        } else {
            isOnlineOrderingEnabled = false;
            isWineDinnerVisible = false;
            isWaitTimeVisible = false;
            isUnavailable = false;
            isHandOffAvailable = false;
            isOrderAheadEnabled = false;
            isDineInAvailable = false;
            isDeliveryAvailable = false;
            hasStoreName = false;
            isActionVisible = false;
            isWineDinnerSupported = false;
            handOffHours = null;
            currentWaitTime = null;
            deliveryHoursStatus = null;
            deliveryHours = null;
            actionText = null;
            dineInHours = null;
            address = null;
            handOffType = null;
            restaurantStatus = null;
            handOffHoursStatus = null;
            entryPoint = null;
            storeName = null;
            handoffDistance = null;
            dineInHoursStatus = null;
        }
        if ((dirtyFlags & j) != 0) {
            TextViewBindingAdapter.setText(this.titleText, address);
            ViewBindings.setVisibleIfTrue(this.headerLayout, isHandOffAvailable);
            ImageViewBindings.setHandOffIcon(this.iconImage, handOffType);
            ImageViewBindings.setHandOffStatusTint(this.iconImage, handOffHoursStatus);
            TextViewBindings2.setHandOffHoursText(this.subtitleText, handOffHours);
            TextViewBindings2.setWaitTimeText(this.detailText, currentWaitTime);
            ViewBindings.setVisibleIfTrue(this.detailText, isWaitTimeVisible);
            ViewBindings.setVisibleIfTrue(this.locationLayout, isDeliveryAvailable);
            ImageViewBindings.setHandOffStatusTint(this.locationIcon, deliveryHoursStatus);
            TextViewBindings2.setHandOffHoursText(this.locationText, deliveryHours);
            // The primary and secondary buttons take opposite visibility from isActionDisabled,
            // but they share the same enabled state and the same status text.
            ViewBindings.setVisibleIfTrue(this.primaryButton, isActionVisible);
            this.primaryButton.setEnabled(isOnlineOrderingEnabled);
            TextViewBindingAdapter.setText(this.primaryButton, actionText);
            ViewBindings.setVisibleIfTrue(this.secondaryButton, isActionDisabled);
            this.secondaryButton.setEnabled(isOnlineOrderingEnabled);
            TextViewBindingAdapter.setText(this.secondaryButton, actionText);
            ViewBindings.setVisibleIfTrue(this.footerLayout, isDineInAvailable);
            ImageViewBindings.setHandOffStatusTint(this.footerIcon, dineInHoursStatus);
            TextViewBindings2.setHandOffHoursText(this.footerText, dineInHours);
            ViewBindings.setVisibleIfTrue(this.bottomLayout, isOrderAheadEnabled);
            ViewBindings.setVisibleIfTrue(this.bottomTitle, isUnavailable);
            // The status text depends on four inputs together: reservation status, wine-dinner
            // support, wine-dinner visibility and entry point.
            TextViewBindings2.setStoreStatusText(this.bottomTitle, restaurantStatus, isWineDinnerSupported, entryPoint, isWineDinnerVisible);
            ViewBindings.setVisibleIfTrue(this.bottomSubtitle, hasStoreName);
            TextViewBindings2.setStoreNameWithDistance(this.bottomSubtitle, storeName, handoffDistance);
        }
        // Listeners are attached only on a full invalidation; a header or location change leaves
        // them in place.
        if ((dirtyFlags & 4) != 0) {
            this.actionFrame.setOnClickListener(this.mTapListener);
            this.primaryButton.setOnClickListener(this.mThirdTapListener);
            this.secondaryButton.setOnClickListener(this.mSecondaryTapListener);
        }
    }

    /**
     * Ids 2 and 3 both select a restaurant by its id, while id 1 passes the whole restaurant
     * object. Any other id, or a location or header that is null at tap time, does nothing.
     */
    @Override // callback.ClickHandler.ClickListener
    public final void onClick(int id, View view) {
        // Per the constructor, id 1 comes from actionFrame, id 2 from primaryButton and id 3 from
        // secondaryButton.
        if (id != 1) {
            if (id != 2) {
                if (id == 3) {
                    LocationsViewModel2 locationsViewModel2 = this.mLocation;
                    RestaurantViewState restaurantViewState = this.mHeader;
                    if (locationsViewModel2 != null && restaurantViewState != null) {
                        locationsViewModel2.selectListRestaurantById(restaurantViewState.getRestaurantId());
                        return;
                    }
                    return;
                }
                return;
            }
            LocationsViewModel2 locationsViewModel22 = this.mLocation;
            RestaurantViewState restaurantViewState2 = this.mHeader;
            if (locationsViewModel22 != null && restaurantViewState2 != null) {
                locationsViewModel22.selectListRestaurantById(restaurantViewState2.getRestaurantId());
                return;
            }
            return;
        }
        LocationsViewModel2 locationsViewModel23 = this.mLocation;
        RestaurantViewState restaurantViewState3 = this.mHeader;
        if (locationsViewModel23 != null && restaurantViewState3 != null) {
            locationsViewModel23.selectRestaurant(restaurantViewState3.getRestaurant());
        }
    }

    /**
     * Slot 0 is the root layout. The other slots, including 18 to 21 from sViewsWithIds, are cast
     * in the order the parent constructor expects, so this cast order must match the layout
     * mapping.
     */
    private LocationDetailsBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[3], (ConstraintLayout) bindings[5], (ImageView) bindings[6], (TextView) bindings[7], (TextView) bindings[14], (ConstraintLayout) bindings[8], (ImageView) bindings[9], (TextView) bindings[10], (View) bindings[21], (Guideline) bindings[19], (ImageView) bindings[20], (FrameLayout) bindings[2], (Button) bindings[16], (Button) bindings[17], (ConstraintLayout) bindings[11], (ImageView) bindings[12], (TextView) bindings[13], (Guideline) bindings[18], (ConstraintLayout) bindings[4], (TextView) bindings[15], (TextView) bindings[1]);
        // mapBindings found these views by their binding tags, and each tag is cleared once its
        // view is held.
        this.titleText.setTag(null);
        this.headerLayout.setTag(null);
        this.iconImage.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        this.locationLayout.setTag(null);
        this.locationIcon.setTag(null);
        this.locationText.setTag(null);
        this.actionFrame.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.footerLayout.setTag(null);
        this.footerIcon.setTag(null);
        this.footerText.setTag(null);
        this.bottomLayout.setTag(null);
        this.bottomTitle.setTag(null);
        this.bottomSubtitle.setTag(null);
        // Links the root view back to this binding, so DataBindingUtil.getBinding can return it
        // from the view.
        setRootTag(view);
        // Listener ids are fixed here and must match the branches in onClick:
        // mSecondaryTapListener carries id 3 and mThirdTapListener carries id 2.
        this.mTapListener = new ClickHandler(this, 1);
        this.mSecondaryTapListener = new ClickHandler(this, 3);
        this.mThirdTapListener = new ClickHandler(this, 2);
        // Sets bit 4, so the first executeBindings draws every view and attaches the listeners.
        invalidateAll();
    }

    /**
     * Returns true only for ids 49 and 51; any other id changes nothing and returns false. A value
     * of the wrong type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (49 == variableId) {
            setHeader((RestaurantViewState) variable);
        }
        else if (51 == variableId) {
            setLocation((LocationsViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
