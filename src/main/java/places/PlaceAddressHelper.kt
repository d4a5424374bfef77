/*
 * Converts a RadarAddress into AddressParts and checks it has the house number and street delivery
 * needs; null input gives null parts and false.
 */
package places

import com.normerio.domain.model.AddressParts
import io.radar.sdk.model.RadarAddress

/**
 * Reads the parts of a chosen place that a delivery address needs.
 */
object PlaceAddressHelper {

    fun toAddressParts(address: RadarAddress?): AddressParts? = address?.let {
        // The state code is used, falling back to the full state name only when the code is null.
        AddressParts(it.number, it.street, it.city, it.stateCode ?: it.state, it.postalCode)
    }

    // A place can be delivered to only when it names a street and a house number.
    fun isInDeliveryArea(address: RadarAddress?): Boolean =
        !address?.number.isNullOrBlank() && !address?.street.isNullOrBlank()
}
