/*
 * Reduces a CompactRestaurant and the screen's entry point to one RestaurantStatus. resolveStatus
 * reads the restaurant's flags and treats a null availability or open flag as false.
 * resolveAvailability then checks those flags in a fixed priority order, and the first match wins.
 */
package app.ui.binding2

import app.locations.RestaurantStatus
import com.normerio.domain.logic.supportsAdvanceOrders
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.LocationEntryPoint

object RestaurantStatusResolver {
    fun resolveStatus(
        compactRestaurant: CompactRestaurant,
        isPrivate: Boolean,
        entryPoint: LocationEntryPoint?
    ): RestaurantStatus = resolveAvailability(
        isAvailable = compactRestaurant.isAvailable ?: false,
        isOpen = compactRestaurant.isCurrentlyOpen ?: false,
        isPrivate = isPrivate,
        isReservationSupported = compactRestaurant.isReservationSupported,
        entryPoint = entryPoint,
        acceptsOrdersBeforeOpening = compactRestaurant.supportsAdvanceOrders()
    )

    private fun resolveAvailability(
        isAvailable: Boolean,
        isOpen: Boolean,
        isPrivate: Boolean,
        isReservationSupported: Boolean,
        entryPoint: LocationEntryPoint?,
        acceptsOrdersBeforeOpening: Boolean,
    ): RestaurantStatus {
        // The order decides the result. An available but closed restaurant reached through HANDOFF
        // without advance orders gives ADVANCE_UNSUPPORTED, while the same restaurant with advance
        // orders gives CLOSED. PRIVATE is reached only when the restaurant is open, and a null
        // entry point skips both entry-point checks.
        return if (!isAvailable) {
            RestaurantStatus.UNAVAILABLE
        } else if (entryPoint == LocationEntryPoint.RESERVATION &&
            !isReservationSupported
        ) {
            RestaurantStatus.RESERVATION_UNSUPPORTED
        } else if (!isOpen && entryPoint == LocationEntryPoint.HANDOFF && !acceptsOrdersBeforeOpening) {
            RestaurantStatus.ADVANCE_UNSUPPORTED
        } else if (!isOpen) {
            RestaurantStatus.CLOSED
        } else if (isPrivate) {
            RestaurantStatus.PRIVATE
        } else {
            RestaurantStatus.OPEN
        }
    }
}
