/*
 * Groups a nullable handoff type, vendor id and delivery address.
 */
package com.normerio.domain.model

class DefaultOrderDetails(
    val handOffType: HandOffType?,
    val vendorId: Long?,
    val deliveryAddress: DeliveryAddress?
) {
    override fun toString(): String {
        // Joins the three values with no separator; a null prints as null.
        return "$handOffType$vendorId$deliveryAddress"
    }
}
