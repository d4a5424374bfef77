/*
 * Builds the Navigation component directions used to leave the locations screens: restaurant
 * details, ordering, getting on the list, an empty action and two web URL actions. Callers go
 * through the Factory companion, whose functions wrap the arguments in private NavDirections
 * classes tied to fixed action ids. Each class turns its fields into a new Bundle whenever
 * arguments is read, under string keys that the target destination must read with the same names.
 * Equality and hashing are by argument value, so two directions built from equal arguments compare
 * equal.
 */
package com.normerio.ui.locations

import android.os.Bundle
import android.os.Parcelable
import com.normerio.GlobalActions
import com.normerio.R
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.reservation.Reservation
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class LocationActions2 {

    private class RestaurantDetailsAction(
        private val entryPoint: LocationEntryPoint,
        private val compactRestaurant: CompactRestaurant?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_restaurantDetails

        /**
         * The casts only run after isAssignableFrom has confirmed at runtime that the model class
         * implements Parcelable or Serializable, so the suppressed warning does not reflect a cast
         * that fails here.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            // Parcelable is checked first, so a class implementing both interfaces is stored as a
            // Parcelable; if it implements neither, the key is left out of the Bundle.
            if (Parcelable::class.java.isAssignableFrom(CompactRestaurant::class.java)) {
                // The nullable cast lets a null compactRestaurant be stored as a null value under
                // the key.
                result.putParcelable("compactRestaurant", this.compactRestaurant as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(CompactRestaurant::class.java)) {
                result.putSerializable("compactRestaurant", this.compactRestaurant as Serializable?)
            }

            if (Parcelable::class.java.isAssignableFrom(LocationEntryPoint::class.java)) {
                result.putParcelable("entryPoint", this.entryPoint as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LocationEntryPoint::class.java)) {
                result.putSerializable("entryPoint", this.entryPoint as Serializable)
            } else {
                throw UnsupportedOperationException(
                    LocationEntryPoint::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.",
                )
            }

            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RestaurantDetailsAction) return false

            if (entryPoint != other.entryPoint) return false
            if (compactRestaurant != other.compactRestaurant) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines field hashes with the multiplier 31, and a null restaurant counts as 0; for
            // an entryPoint hash of 5 and no restaurant the result is 31 * 5 = 155.
            var result = entryPoint.hashCode()
            result = 31 * result + (compactRestaurant?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "RestaurantDetailsAction(entryPoint=$entryPoint, compactRestaurant=$compactRestaurant)"
        }
    }

    private class OrderAction(
        private val productId: Long,
        private val productAddedToast: Boolean,
        private val reorder: Boolean,
        private val displayOrderRef: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_order

        /**
         * Every key is written each time, so the receiving side always finds productAddedToast and
         * reorder, even when both are false.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("productAddedToast", this.productAddedToast)
            result.putBoolean("reorder", this.reorder)
            // A null displayOrderRef is stored as a null String, not omitted.
            result.putString("displayOrderRef", this.displayOrderRef)
            result.putLong("productId", this.productId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OrderAction) return false

            if (productId != other.productId) return false
            if (productAddedToast != other.productAddedToast) return false
            if (reorder != other.reorder) return false
            if (displayOrderRef != other.displayOrderRef) return false

            return true
        }

        override fun hashCode(): Int {
            // Long.hashCode folds the 64-bit id into an Int before the Boolean and String hashes
            // are mixed in with factor 31.
            var result = productId.hashCode()
            result = 31 * result + productAddedToast.hashCode()
            result = 31 * result + reorder.hashCode()
            result = 31 * result + (displayOrderRef?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "OrderAction(productId=$productId, productAddedToast=$productAddedToast, reorder=$reorder, displayOrderRef=$displayOrderRef)"
        }
    }

    private class GetOnTheListAction(
        private val reservation: Reservation? = null,
        private val compactRestaurant: CompactRestaurant? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.action_getOnTheList

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            // Both fields default to null, so getOnTheListAction() with no arguments still puts
            // both keys into the Bundle, each holding null, as long as the types are Parcelable or
            // Serializable.
            if (Parcelable::class.java.isAssignableFrom(Reservation::class.java)) {
                result.putParcelable("reservation", this.reservation as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Reservation::class.java)) {
                result.putSerializable("reservation", this.reservation as Serializable?)
            }

            if (Parcelable::class.java.isAssignableFrom(CompactRestaurant::class.java)) {
                result.putParcelable("compactRestaurant", this.compactRestaurant as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(CompactRestaurant::class.java)) {
                result.putSerializable("compactRestaurant", this.compactRestaurant as Serializable?)
            }

            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GetOnTheListAction) return false

            if (reservation != other.reservation) return false
            if (compactRestaurant != other.compactRestaurant) return false

            return true
        }

        override fun hashCode(): Int {
            // With both fields null the hash is 0; only compactRestaurant set gives that object's
            // hash.
            var result = reservation?.hashCode() ?: 0
            result = 31 * result + (compactRestaurant?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "GetOnTheListActionLocations(reservation=$reservation, compactRestaurant=$compactRestaurant)"
        }
    }

    /**
     * The only way code outside this class can create these directions, because the action classes
     * are private.
     */
    companion object Factory {

        fun emptyAction(): NavDirections {
            // ActionOnlyNavDirections carries just the action id and hands back an empty Bundle as
            // its arguments.
            return ActionOnlyNavDirections(R.id.action_empty)
        }

        fun restaurantDetailsAction(
            entryPoint: LocationEntryPoint,
            compactRestaurant: CompactRestaurant?,
        ): NavDirections {
            return RestaurantDetailsAction(entryPoint, compactRestaurant)
        }

        /**
         * Only productId is required; the flags default to false and displayOrderRef to null.
         */
        fun orderAction(
            productId: Long,
            productAddedToast: Boolean = false,
            reorder: Boolean = false,
            displayOrderRef: String? = null,
        ): NavDirections {
            return OrderAction(productId, productAddedToast, reorder, displayOrderRef)
        }

        fun getOnTheListAction(
            reservation: Reservation? = null,
            compactRestaurant: CompactRestaurant? = null,
        ): NavDirections {
            return GetOnTheListAction(reservation, compactRestaurant)
        }

        /**
         * Both URL actions are delegated to GlobalActions.factory, so their action ids and
         * argument keys are defined there, not here.
         */
        fun openWebUrl(webURL: String): NavDirections = GlobalActions.factory.openWebUrl(webURL)
        fun openWebUrlExternal(webURL: String): NavDirections = GlobalActions.factory.openWebUrlExternal(webURL)
    }
}
