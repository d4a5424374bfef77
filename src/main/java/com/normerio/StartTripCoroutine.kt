package com.normerio

import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.UserProfileDetails
import kotlinx.coroutines.CoroutineScope

// Coroutine body that starts a trip for the order once it has custom fields and an order reference
internal class StartTripCoroutine(
    private val order: RecentOrder,
    private val activity: MainActivity,
    private val details: UserProfileDetails,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Does nothing unless both custom fields and an order reference are present; either null skips
     * the trip silently.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val customFields = order.customFields
        if (customFields != null) {
            // The vendor ID goes in as a string, so a null vendorID would become the text "null".
            order.idOrderRef?.let { orderID ->
                MainActivity
                    .trackerOf(activity)
                    .startTrip(
                        details,
                        customFields,
                        orderID,
                        order.vendorID.toString(),
                    )
            }
        }
    }
}
