/*
 * Wraps a restaurant for UI use, with equality based on the wrapped restaurant. Two wrappers of
 * equal restaurants compare equal and hash alike.
 */
package app.address

import androidx.lifecycle.ViewModel
import com.normerio.domain.model.Restaurant

class RestaurantUiModel(val restaurant: Restaurant) : ViewModel() {

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RestaurantUiModel
        return restaurant == other.restaurant
    }

    override fun hashCode(): Int {
        // Built only from the restaurant, which keeps it consistent with equals.
        return 31 * restaurant.hashCode()
    }

    /**
     * Address parts: street, city, state and zip
     */
    fun getAddressLines() = restaurant.run {
        arrayOf(streetAddress, city, state, zip)
    }
}
