/*
 * States of a default order, each carrying its DefaultOrderDetails. Three states name a missing
 * choice: a curbside pickup restaurant, a delivery vendor, or a delivery address. The other two
 * mark a delivery or curbside order with all required details.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.DefaultOrderDetails

sealed class DefaultOrderStatus(
    open val details: DefaultOrderDetails,
) {
    data class RequiredCurbsidePickupRestaurantSelection(
        override val details: DefaultOrderDetails,
    ) : DefaultOrderStatus(details)
    data class RequiredDeliveryVendorSelection(
        override val details: DefaultOrderDetails,
    ) : DefaultOrderStatus(details)
    data class RequiresDeliveryAddressSelection(
        override val details: DefaultOrderDetails,
    ) : DefaultOrderStatus(details)
    data class HasDeliveryRequiredDetails(
        override val details: DefaultOrderDetails,
    ) : DefaultOrderStatus(details)
    data class HasCurbsideRequiredDetails(
        override val details: DefaultOrderDetails,
    ) : DefaultOrderStatus(details)
}
