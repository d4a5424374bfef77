/*
 * Backs one home carousel card for a recent order or a reservation, computing its icon, status
 * texts and reservation time once at construction. Carousel selection and clicks are forwarded to
 * HomeViewModel, and analytics is reported when an AnalyticsManager is given. Call-to-action
 * visibility lives in LiveData, seeded from the geofence state.
 */
package ui.currentorder

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.carousel.CarouselUiModel
import app.home.HomeViewModel
import com.normerio.domain.logic.showCurrentOrderCta as currentOrderCta
import com.normerio.domain.logic.toLocalTime
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.reservation.Reservation
import com.normerio.infrastructure.AnalyticsManager
import handoff.HandOffTypeResolver

/**
 * The title falls back from the order's vendor name to the reservation's restaurant name to an
 * empty string, and the id falls back from the order's carousel id to the reservation's unit id to
 * 1.
 */
class RecentOrderItem (
    val recentOrder: RecentOrder?,
    private val restaurant: Restaurant?,
    val reservation: Reservation?,
    val currentWaitTime: String?,
    val hasCurrentWaitTime: Boolean?,
    val homeViewModel: HomeViewModel,
    isEnhancedCurbsideEnabled: Boolean,
    private val analyticsManager: AnalyticsManager?,
    withContext: () -> Context
) : CarouselUiModel(recentOrder?.vendorName?:reservation?.restaurantName?:"", recentOrder?.carouselId ?: reservation?.unitId?.toLong() ?: 1L) {

    /**
     * Limits the curbside check-in view event to the first selection of a curbside order on this
     * item.
     */
    private var hasViewedCurbsideButton = false

    val curbsideEnabled = isEnhancedCurbsideEnabled
    val icon = HandOffTypeResolver.getDeliveryModeIcon(recentOrder?.deliverymode, withContext())
    /**
     * The primary and secondary texts come from the same resolved status and differ only in the
     * final boolean argument.
     */
    val primaryText = HandOffTypeResolver.getOrderStatusText(
            recentOrder, HandOffTypeResolver.resolveOrderStatus(recentOrder), withContext(), false
    )
    val secondaryText = HandOffTypeResolver.getOrderStatusText(
            recentOrder, HandOffTypeResolver.resolveOrderStatus(recentOrder), withContext(), true
    )

    private val radarService = homeViewModel.radarService
    /**
     * Reads the geofence flow's current value once, at construction; later updates come through
     * setShowCurrentOrderCta.
     */
    val showCurrentOrderCta = MutableLiveData(recentOrder.currentOrderCta(radarService.enteredGeofenceFlow().value, isEnhancedCurbsideEnabled))

    val hasReservation = reservation != null
    val hasWaitlist = reservation?.hasWaitlist ?: false
    private val reservationDate = reservation?.reservationDate
    // time part of the reservation date-time (after the "T")
    val localTime = if(reservationDate ==  null) null else  reservationDate.split("T")[1].toLocalTime()

    /**
     * Each selection stores the position and tracks a campaign view, and only the first selection
     * of a curbside order also reports whether the call to action is showing.
     */
    override fun onItemSelected(itemId: Long, itemPosition: Int) {
        homeViewModel.setCarouselPosition(itemPosition)
        if (hasViewedCurbsideButton.not()) {
            if (recentOrder?.deliverymode == HandOffType.CURBSIDE) {
                hasViewedCurbsideButton = true
                analyticsManager?.viewedCurbsideCheckInButton(showCurrentOrderCta.value == true, recentOrder)
            }
        }
        analyticsManager?.trackViewInternalCampaignCurrentOrder()
    }

    fun onCurrentOrderClicked(){
        homeViewModel.onCheckInClick()
        analyticsManager?.trackClickInternalCampaignCurrentOrder()
    }

    fun onCheckInClicked() {
        // Opens order detail only when both the order and its reference id exist, flagging
        // curbside orders; analytics is tracked either way.
        recentOrder?.let { it.idOrderRef?.let { orderIdRef: String -> homeViewModel.openOrderDetail(orderIdRef, it.deliverymode == HandOffType.CURBSIDE) } }
        analyticsManager?.trackClickInternalCampaignCurrentOrder()
    }

    fun onReservationSelected(reservation: Reservation){
        homeViewModel.openReservation(reservation)
    }

    fun setShowCurrentOrderCta(value: Boolean){
        showCurrentOrderCta.value = value
    }

}
