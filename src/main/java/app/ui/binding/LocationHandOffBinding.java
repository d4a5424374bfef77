/*
 * Binds a store-details layout to a RestaurantViewState and sends its button clicks either to that
 * state or to a LocationsViewModel. Each setter stores its model, sets a dirty bit (1 for the
 * details model, 2 for the locations model) and requests a rebind; invalidateAll sets bit 4 to
 * force a full pass. executeBindings reads all its values from the details model in one pass and
 * pushes text, visibility, enabled state, icons and day-by-day hours into the views. Click
 * listeners are attached only on a full pass, and each one calls back into onClick, so a click
 * acts on whichever model is set at that moment.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.locations.RestaurantStatus;
import app.locations.RestaurantViewState;
import app.ui.binding2.ImageViewBindings;
import app.ui.binding2.TextViewBindings2;
import app.ui.binding2.ViewBindings;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.normerio.domain.model.DayStartEnd;
import com.normerio.domain.model.HandOffHoursStatus;
import com.normerio.domain.model.HandOffStatus;
import com.normerio.domain.model.HandOffType;
import com.normerio.domain.model.LocationEntryPoint;
import com.normerio.ui.locations.LocationsViewModel;
import com.google.android.material.button.MaterialButton;

import java.time.LocalDateTime;

import callback.ClickHandler;

/**
 * Implements ClickListener so that the six ClickHandler objects built in the constructor can call
 * back into onClick with their fixed ids.
 */
public class LocationHandOffBinding extends LocationDetailsBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to binding-array slots 41 to 49 for views that mapBindings finds by id
     * rather than by binding tag; the tagged views fill the lower slots.
     */
    private static final SparseIntArray sViewIds;

    /**
     * Bit set of pending work: 1 means the details model changed, 2 the locations model, and 4 a
     * full rebind. It starts at -1, but the constructor's invalidateAll replaces it with 4 before
     * any bind runs.
     */
    private long mDirtyFlags = -1;
    /**
     * Primary order button, taken from slot 39. It shows when the details model reports the action
     * as not disabled, and it is enabled when the order action is enabled or the availability
     * override holds.
     */
    private final MaterialButton mboundView11;
    /**
     * Secondary order button, taken from slot 40. It receives the opposite visibility flag to
     * mboundView11, and both buttons display the same status text.
     */
    private final MaterialButton mboundView13;
    /**
     * Listeners created once in the constructor and attached on the first full pass; each forwards
     * its fixed id to onClick.
     */
    private final View.OnClickListener mCallback16;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback18;
    private final View.OnClickListener mCallback15;
    private final View.OnClickListener mCallback17;
    private final View.OnClickListener mCallback19;

    static {
        SparseIntArray sparse2 = new SparseIntArray();
        sparse2.put(2131362997, 41);
        sparse2.put(2131363482, 42);
        sparse2.put(2131362502, 43);
        sparse2.put(2131361984, 44);
        sparse2.put(2131362008, 45);
        sparse2.put(2131363285, 46);
        sparse2.put(2131362747, 47);
        sparse2.put(2131363100, 48);
        sparse2.put(2131363077, 49);
        sViewIds = sparse2;
    }

    public LocationHandOffBinding(DataBindingComponent component, View view) {
        // Reserves 50 slots in the binding array, one for each view the layout exposes, filled by
        // binding tag or through the id table above.
        this(component, view, ViewDataBinding.mapBindings(component, view, 50, sIncludes, sViewIds));
    }

    private LocationHandOffBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Passes the superclass the views it exposes as named fields, each cast from its slot; the
        // order of slots here must match the parameter order of the LocationDetailsBinding
        // constructor.
        super(component, view, 0, (TextView) bindings[2],
                (Barrier) bindings[44],
                (ConstraintLayout) bindings[45],
                (Button) bindings[38],
                (ConstraintLayout) bindings[4],
                (TextView) bindings[10],
                (TextView) bindings[28],
                (TextView) bindings[16],
                (TextView) bindings[31],
                (TextView) bindings[13],
                (TextView) bindings[25],
                (TextView) bindings[19],
                (TextView) bindings[22],
                (ConstraintLayout) bindings[7],
                (ImageView) bindings[8],
                (TextView) bindings[9],
                (Button) bindings[37],
                (Guideline) bindings[43],
                (ConstraintLayout) bindings[47],
                (FrameLayout) bindings[27],
                (FrameLayout) bindings[15],
                (FrameLayout) bindings[30],
                (FrameLayout) bindings[12],
                (FrameLayout) bindings[24],
                (FrameLayout) bindings[18],
                (FrameLayout) bindings[21],
                (ImageView) bindings[5],
                (NestedScrollView) bindings[41],
                (FrameLayout) bindings[49],
                (View) bindings[33],
                (View) bindings[36],
                (View) bindings[48],
                (FrameLayout) bindings[0],
                (Button) bindings[34],
                (TextView) bindings[46],
                (Guideline) bindings[42],
                (ConstraintLayout) bindings[3],
                (TextView) bindings[11],
                (TextView) bindings[1],
                (TextView) bindings[6],
                (TextView) bindings[29],
                (TextView) bindings[17],
                (TextView) bindings[32],
                (TextView) bindings[14],
                (TextView) bindings[26],
                (TextView) bindings[20],
                (TextView) bindings[23],
                (Button) bindings[35]);

        // Clears the tag that each view carried for mapBindings once that view has been located.
        titleView.setTag(null);
        actionButton.setTag(null);
        contentLayout.setTag(null);
        addressView.setTag(null);
        phoneView.setTag(null);
        hoursView.setTag(null);
        distanceView.setTag(null);
        nameView.setTag(null);
        statusView.setTag(null);
        typeView.setTag(null);
        labelView.setTag(null);
        footerLayout.setTag(null);
        iconView.setTag(null);
        actionLabelView.setTag(null);
        secondaryButton.setTag(null);
        mapFrame.setTag(null);
        photoFrame.setTag(null);
        menuFrame.setTag(null);
        orderFrame.setTag(null);
        reviewFrame.setTag(null);
        giftFrame.setTag(null);
        couponFrame.setTag(null);
        shareIcon.setTag(null);

        // The two order buttons are not among the superclass fields, so this class keeps them in
        // its own fields.
        MaterialButton materialButton = (MaterialButton) bindings[39];
        mboundView11 = materialButton;
        materialButton.setTag(null);

        MaterialButton materialButton2 = (MaterialButton) bindings[40];
        mboundView13 = materialButton2;
        materialButton2.setTag(null);

        divider1.setTag(null);
        divider2.setTag(null);
        extraFrame.setTag(null);
        extraButton.setTag(null);
        bottomLayout.setTag(null);
        hoursTitleView.setTag(null);
        phoneTitleView.setTag(null);
        addressTitleView.setTag(null);
        detailTextView1.setTag(null);
        detailTextView2.setTag(null);
        detailTextView3.setTag(null);
        detailTextView4.setTag(null);
        detailTextView5.setTag(null);
        detailTextView6.setTag(null);
        detailTextView7.setTag(null);
        bottomButton.setTag(null);

        // Associates this binding with the root view so the binding can later be looked up from
        // that view.
        setRootTag(view);

        // The second argument is the click id handled in onClick. Ids 5 and 6
        // both end in onLocationClicked, and ids 3 and 4 go to secondaryButton and actionButton.
        mCallback16 = new ClickHandler(this, 5);
        mCallback14 = new ClickHandler(this, 3);
        mCallback18 = new ClickHandler(this, 6);
        mCallback15 = new ClickHandler(this, 4);
        mCallback17 = new ClickHandler(this, 2);
        mCallback19 = new ClickHandler(this, 1);

        // Sets the full-rebind bit so that the first executeBindings pass fills every view and
        // attaches the click listeners.
        invalidateAll();
    }

    /**
     * Only replacing the model marks the views dirty. Changes inside the same RestaurantViewState
     * are not observed, so a refresh needs the model to be set again or invalidateAll to be
     * called.
     */
    @Override
    public void setDetailsViewModel(RestaurantViewState restaurantViewState) {
        this.detailsViewModel = restaurantViewState;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    /**
     * Sets bit 2, which executeBindings does not use for any view update; the locations model is
     * read only when onClick runs with id 5 or 6.
     */
    @Override
    public void setLocationViewModel(LocationsViewModel locationsViewModel) {
        this.locationViewModel = locationsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so this reports no change, and only the setters and
     * invalidateAll mark the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Dispatches on the id that each ClickHandler was built with. Ids 1 to 4 go to the details
     * model (select store, wine dinner, directions, call) and ids 5 and 6 go to the locations
     * model. A click when the target model is null, or with any other id, does nothing.
     */
    @Override
    public final void onClick(int clickId, View view) {
        switch (clickId) {
            // Id 1 comes from extraButton through mCallback19.
            case 1:
                RestaurantViewState restaurantViewState = this.detailsViewModel;
                if (restaurantViewState != null) {
                    restaurantViewState.onStoreSelected();
                    return;
                }
                return;
            // Id 2 comes from bottomButton through mCallback17.
            case 2:
                RestaurantViewState restaurantViewState2 = this.detailsViewModel;
                if (restaurantViewState2 != null) {
                    restaurantViewState2.onWineDinnerClick();
                    return;
                }
                return;
            case 3:
                RestaurantViewState restaurantViewState3 = this.detailsViewModel;
                if (restaurantViewState3 != null) {
                    restaurantViewState3.onDirections();
                    return;
                }
                return;
            case 4:
                RestaurantViewState restaurantViewState4 = this.detailsViewModel;
                if (restaurantViewState4 != null) {
                    restaurantViewState4.onCall();
                    return;
                }
                return;
            case 5:
                LocationsViewModel locationsViewModel = this.locationViewModel;
                if (locationsViewModel != null) {
                    locationsViewModel.onStoreSelected();
                    return;
                }
                return;
            case 6:
                LocationsViewModel locationsViewModel2 = this.locationViewModel;
                if (locationsViewModel2 != null) {
                    locationsViewModel2.onStoreSelected();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Any set bit counts as pending, including the locations-only bit 2 even though it updates no
     * view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Replaces the flags instead of OR-ing them: bit 4 alone is enough, because the details check
     * masks with 5 and the listener check masks with 4.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        super.requestRebind();
    }

    /**
     * Reads the details model once and applies every derived value to the views, then attaches the
     * listeners if a full pass was requested.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the flags and clears them under the lock, so a setter that runs
        // during this pass sets bits for the next pass and none are lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RestaurantViewState restaurantViewState = this.detailsViewModel;
        // Non-zero when the details model changed or a full rebind was requested; only then are
        // model values read and views updated.
        long detailsDirty = dirtyFlags & 5L;
        HandOffHoursStatus handOffHoursStatus;
        HandOffStatus handOffStatus;
        HandOffHoursStatus alternateHoursStatus;
        HandOffStatus alternateStatus;
        HandOffType handOffType;
        RestaurantStatus reservationStatus;
        LocationEntryPoint entryPoint;
        DayStartEnd mondayHours;
        DayStartEnd tuesdayHours;
        DayStartEnd wednesdayHours;
        DayStartEnd thursdayHours;
        DayStartEnd fridayHours;
        DayStartEnd saturdayHours;
        DayStartEnd sundayHours;
        LocalDateTime mondayStart;
        LocalDateTime tuesdayStart;
        LocalDateTime wednesdayStart;
        LocalDateTime thursdayStart;
        LocalDateTime fridayStart;
        LocalDateTime saturdayStart;
        LocalDateTime sundayStart;
        String storeName;
        String address;
        String orderButtonText;
        String phoneNumber;
        String handOffDistance;
        boolean contentVisible;
        boolean addressShown;
        boolean alternateHoursVisible;
        boolean primaryOrderVisible;
        boolean secondaryOrderVisible;
        boolean secondaryOrderEnabled;
        boolean orderActionEnabled;
        boolean bottomSectionVisible;
        boolean selectStoreVisible;
        boolean wineDinnerVisible;
        boolean actionEnabled;
        boolean storeStatusVisible;
        boolean open;
        boolean pickupAvailable;
        if (detailsDirty != 0L) {
            boolean addressVisible;
            // All values are read fresh from the model on every details pass. With a null model,
            // the else branch sets each value to null or false, and the adapters below receive
            // null text and false flags.
            if (restaurantViewState != null) {
                handOffHoursStatus = restaurantViewState.getHandOffHours();
                addressVisible = restaurantViewState.hasStoreName();
                fridayHours = restaurantViewState.getFridayHours();
                secondaryOrderEnabled = restaurantViewState.isOrderActionEnabled();
                orderButtonText = restaurantViewState.getStatusText();
                open = restaurantViewState.isWineDinnerSupported();
                selectStoreVisible = restaurantViewState.getShowsReservationButton();
                handOffType = restaurantViewState.getHandOffType();
                storeStatusVisible = restaurantViewState.isUnavailable();
                tuesdayHours = restaurantViewState.getTuesdayHours();
                reservationStatus = restaurantViewState.getReservationStatus();
                storeName = restaurantViewState.getStoreName();
                orderActionEnabled = restaurantViewState.isOrderActionEnabled();
                secondaryOrderVisible = restaurantViewState.isActionDisabled();
                bottomSectionVisible = restaurantViewState.isOrderAheadEnabled();
                address = restaurantViewState.getAddress();
                thursdayHours = restaurantViewState.getThursdayHours();
                alternateHoursVisible = restaurantViewState.isDeliveryAvailable();
                alternateHoursStatus = restaurantViewState.getDeliveryHours();
                sundayHours = restaurantViewState.getSundayHours();
                pickupAvailable = restaurantViewState.isPickupAvailable();
                wineDinnerVisible = restaurantViewState.isWineDinnerVisible();
                phoneNumber = restaurantViewState.getRestaurant().getTelephone();
                wednesdayHours = restaurantViewState.getWednesdayHours();
                mondayHours = restaurantViewState.getMondayHours();
                entryPoint = restaurantViewState.getEntryPoint();
                contentVisible = restaurantViewState.isStoreNameVisible();
                handOffDistance = restaurantViewState.getHandoffDistance();
                actionEnabled = restaurantViewState.isReservationWidgetVisible();
                saturdayHours = restaurantViewState.getSaturdayHours();
            } else {
                handOffHoursStatus = null;
                fridayHours = null;
                orderButtonText = null;
                handOffType = null;
                tuesdayHours = null;
                reservationStatus = null;
                storeName = null;
                address = null;
                thursdayHours = null;
                alternateHoursStatus = null;
                sundayHours = null;
                phoneNumber = null;
                wednesdayHours = null;
                mondayHours = null;
                entryPoint = null;
                handOffDistance = null;
                saturdayHours = null;
                addressVisible = false;
                secondaryOrderEnabled = false;
                open = false;
                selectStoreVisible = false;
                storeStatusVisible = false;
                orderActionEnabled = false;
                secondaryOrderVisible = false;
                bottomSectionVisible = false;
                alternateHoursVisible = false;
                pickupAvailable = false;
                wineDinnerVisible = false;
                contentVisible = false;
                actionEnabled = false;
            }
            if (detailsDirty != 0L) {
                // Records in the local copy of the flags which of two branches applies: 16 when
                // the reservation button shows, 8 otherwise.
                dirtyFlags |= selectStoreVisible ? 16L : 8L;
            }
            if ((dirtyFlags & 5L) != 0L) {
                // Marks 0x40 for an enabled order action and 0x20 for a disabled one; only 0x20
                // leads to the availability-override lookup further down.
                if (orderActionEnabled) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // Statuses and start times are taken from their holders behind null checks, so a day
            // or hours value that the model leaves null gives a null start time.
            handOffStatus = handOffHoursStatus != null ? handOffHoursStatus.getStatus() : null;
            fridayStart = fridayHours != null ? fridayHours.getStartTime() : null;
            // The two order buttons get opposite visibility: a disabled action shows the secondary
            // button, and otherwise the primary button shows.
            primaryOrderVisible = !secondaryOrderVisible;
            tuesdayStart = tuesdayHours != null ? tuesdayHours.getStartTime() : null;
            thursdayStart = thursdayHours != null ? thursdayHours.getStartTime() : null;
            alternateStatus = alternateHoursStatus != null ? alternateHoursStatus.getStatus() : null;
            sundayStart = sundayHours != null ? sundayHours.getStartTime() : null;
            wednesdayStart = wednesdayHours != null ? wednesdayHours.getStartTime() : null;
            mondayStart = mondayHours != null ? mondayHours.getStartTime() : null;
            saturdayStart = saturdayHours != null ? saturdayHours.getStartTime() : null;
            // The address hides whenever the store-status line shows. For example, hasStoreName
            // true and isUnavailable true give true & false, so the address is hidden.
            addressShown = addressVisible & !storeStatusVisible;
        } else {
            // Without details work every value defaults to null or false; none of these values is
            // applied, because the binding block below is skipped.
            handOffHoursStatus = null;
            handOffStatus = null;
            alternateHoursStatus = null;
            alternateStatus = null;
            handOffType = null;
            reservationStatus = null;
            entryPoint = null;
            mondayHours = null;
            tuesdayHours = null;
            wednesdayHours = null;
            thursdayHours = null;
            fridayHours = null;
            saturdayHours = null;
            sundayHours = null;
            mondayStart = null;
            tuesdayStart = null;
            wednesdayStart = null;
            thursdayStart = null;
            fridayStart = null;
            saturdayStart = null;
            sundayStart = null;
            storeName = null;
            address = null;
            orderButtonText = null;
            phoneNumber = null;
            handOffDistance = null;
            contentVisible = false;
            addressShown = false;
            alternateHoursVisible = false;
            primaryOrderVisible = false;
            secondaryOrderVisible = false;
            secondaryOrderEnabled = false;
            orderActionEnabled = false;
            bottomSectionVisible = false;
            selectStoreVisible = false;
            wineDinnerVisible = false;
            actionEnabled = false;
            storeStatusVisible = false;
            open = false;
            pickupAvailable = false;
        }
        // The override is only consulted when the order action itself is disabled
        boolean availabilityOverridden = (dirtyFlags & 0x20L) != 0L && restaurantViewState != null
                ? restaurantViewState.isAvailableRestaurantOverride2() : false;
        // Same mask as detailsDirty, computed again after the local branch bits were added to the
        // flags.
        long bindingDirty = dirtyFlags & 5L;
        // The second divider shows when either bottom action shows. For example, with the
        // reservation button hidden and wine dinner visible, false ? true : true gives true, so
        // the divider shows.
        boolean divider2Visible = bindingDirty != 0L ? selectStoreVisible ? true : wineDinnerVisible : false;
        // The primary button is enabled when the order action is enabled, or when the action is
        // disabled but the override holds. For example, isOrderActionEnabled false and override
        // true give !false ? true, so the button is enabled; if both are false, it is disabled.
        boolean primaryOrderEnabled = bindingDirty != 0L ? !orderActionEnabled ? availabilityOverridden : true : false;
        if (bindingDirty != 0L) {
            // Every view below depends only on the details model, so all of them are refreshed
            // together on each details or full pass.
            TextViewBindingAdapter.setText(titleView, storeName);
            ViewBindings.setVisibleIfTrue(contentLayout, contentVisible);
            TextViewBindings2.setAddressText(addressView, address, null);
            ViewBindings.setVisibleIfTrue(addressView, addressShown);
            // Each weekday's start time and DayStartEnd go to one day text view, one background
            // frame and one start-end text. The order is Saturday, Tuesday, Sunday, Monday,
            // Friday, Wednesday, Thursday, and the frames and detail texts further down follow the
            // same order.
            TextViewBindings2.setDayOfWeekText(phoneView, saturdayStart, saturdayHours);
            TextViewBindings2.setDayOfWeekText(hoursView, tuesdayStart, tuesdayHours);
            TextViewBindings2.setDayOfWeekText(distanceView, sundayStart, sundayHours);
            TextViewBindings2.setDayOfWeekText(nameView, mondayStart, mondayHours);
            TextViewBindings2.setDayOfWeekText(statusView, fridayStart, fridayHours);
            TextViewBindings2.setDayOfWeekText(typeView, wednesdayStart, wednesdayHours);
            TextViewBindings2.setDayOfWeekText(labelView, thursdayStart, thursdayHours);
            ViewBindings.setVisibleIfTrue(footerLayout, alternateHoursVisible);
            // The delivery hours status tints iconView, and its hours text fills actionLabelView.
            ImageViewBindings.setHandOffStatusTint(iconView, alternateStatus);
            TextViewBindings2.setHandOffHoursText(actionLabelView, alternateHoursStatus);
            TextViewBindings2.setDayBackgroundColor(mapFrame, saturdayHours);
            TextViewBindings2.setDayBackgroundColor(photoFrame, tuesdayHours);
            TextViewBindings2.setDayBackgroundColor(menuFrame, sundayHours);
            TextViewBindings2.setDayBackgroundColor(orderFrame, mondayHours);
            TextViewBindings2.setDayBackgroundColor(reviewFrame, fridayHours);
            TextViewBindings2.setDayBackgroundColor(giftFrame, wednesdayHours);
            TextViewBindings2.setDayBackgroundColor(couponFrame, thursdayHours);
            // shareIcon gets its image from the hand-off type and its tint from the main hand-off
            // hours status.
            ImageViewBindings.setHandOffIcon(shareIcon, handOffType);
            ImageViewBindings.setHandOffStatusTint(shareIcon, handOffStatus);
            ViewBindings.setVisibleIfTrue(mboundView11, primaryOrderVisible);
            mboundView11.setEnabled(primaryOrderEnabled);
            TextViewBindingAdapter.setText(mboundView11, orderButtonText);
            ViewBindings.setVisibleIfTrue(mboundView13, secondaryOrderVisible);
            // The secondary button's enabled state comes directly from isOrderActionEnabled,
            // without the override that the primary button uses.
            mboundView13.setEnabled(secondaryOrderEnabled);
            TextViewBindingAdapter.setText(mboundView13, orderButtonText);
            ViewBindings.setVisibleIfTrue(divider1, bottomSectionVisible);
            ViewBindings.setVisibleIfTrue(divider2, divider2Visible);
            // extraButton and bottomButton share one enabled flag, read from
            // isReservationWidgetVisible, while each button has its own visibility flag.
            ViewBindings.setVisibleIfTrue(extraButton, selectStoreVisible);
            extraButton.setEnabled(actionEnabled);
            ViewBindings.setVisibleIfTrue(bottomLayout, bottomSectionVisible);
            // The visibility of hoursTitleView follows isUnavailable, and its text is built from
            // the reservation status, the entry point and two model flags.
            ViewBindings.setVisibleIfTrue(hoursTitleView, storeStatusVisible);
            TextViewBindings2.setStoreStatusText(hoursTitleView, reservationStatus, open, entryPoint, pickupAvailable);
            // phoneTitleView is given the restaurant's telephone together with the hand-off
            // distance.
            TextViewBindings2.setStoreNameWithDistance(phoneTitleView, phoneNumber, handOffDistance);
            TextViewBindings2.setHandOffHoursText(addressTitleView, handOffHoursStatus);
            TextViewBindings2.setDayStartEndText(detailTextView1, saturdayHours);
            TextViewBindings2.setDayStartEndText(detailTextView2, tuesdayHours);
            TextViewBindings2.setDayStartEndText(detailTextView3, sundayHours);
            TextViewBindings2.setDayStartEndText(detailTextView4, mondayHours);
            TextViewBindings2.setDayStartEndText(detailTextView5, fridayHours);
            TextViewBindings2.setDayStartEndText(detailTextView6, wednesdayHours);
            TextViewBindings2.setDayStartEndText(detailTextView7, thursdayHours);
            ViewBindings.setVisibleIfTrue(bottomButton, wineDinnerVisible);
            bottomButton.setEnabled(actionEnabled);
        }
        // Listeners are attached only on a full pass and stay in place afterwards. Because they
        // read the current models when clicked, a model change does not require them to be
        // attached again.
        if ((dirtyFlags & 4) != 0) {
            this.actionButton.setOnClickListener(this.mCallback15);
            this.secondaryButton.setOnClickListener(this.mCallback14);
            this.mboundView11.setOnClickListener(this.mCallback16);
            this.mboundView13.setOnClickListener(this.mCallback18);
            this.extraButton.setOnClickListener(this.mCallback19);
            this.bottomButton.setOnClickListener(this.mCallback17);
        }
    }

    /**
     * Sets a variable by id: 49 for the details model and 51 for the locations model. Any other id
     * returns false, and a value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (49 == variableId) {
            setDetailsViewModel((RestaurantViewState) variable);
        }
        else if (51 == variableId) {
            setLocationViewModel((LocationsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
