/*
 * Parcelable delivery address whose fields are all optional and default to null; only isDefault
 * can be reassigned.
 */
package com.normerio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeliveryAddress(
    val building: String? = null,
    val city: String? = null,
    val id: Long? = null,
    var isDefault: Boolean? = null,
    val phoneNumber: String? = null,
    val specialInstructions: String? = null,
    val streetAddress: String? = null,
    val zipcode: String? = null,
) : Parcelable {

    /**
     * True when the street address is null or empty, whatever the other fields hold.
     */
    fun isDeliveryAddressEmpty(): Boolean{
        return if (streetAddress == null || streetAddress.isEmpty()) {
            true
        } else false
    }
}
