/*
 * Builds the navigation directions used from the locations screens. Each public factory in the
 * companion returns either a private NavDirections data class or a plain action-only direction, so
 * callers only ever see NavDirections. Every direction pairs a fixed action id with a Bundle that
 * is rebuilt from the held values each time arguments is read. Model objects are written as
 * Parcelable or Serializable depending on what their declared type implements, while the order
 * values go in as primitives and a string. openWebUrl delegates to GlobalActions instead of
 * building its own direction.
 */
package com.normerio.ui.locations

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.normerio.GlobalActions
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.reservation.Reservation
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated; only its companion factories are
 * used.
 */
class LocationActions private constructor() {
    private data class GetOnTheListAction(
        val reservation: Reservation? = null,
        val compactRestaurant: CompactRestaurant? = null
    ) : NavDirections {
        /**
         * Fixed id of the navigation action this direction triggers.
         */
        override val actionId: Int
            get() = 2131362624

        override val arguments: Bundle
            @SuppressLint("NewApi")
            get() = Bundle().also { bundle ->
                when {
                    // The check is made on the declared class, not the value, so the same branch
                    // is taken every time. A null reservation is still stored under the key as a
                    // null entry. If the type is neither Parcelable nor Serializable, the key is
                    // left out.
                    Parcelable::class.java.isAssignableFrom(Reservation::class.java) -> {
                        bundle.putParcelable("reservation", reservation)
                    }

                    // Parcelable is checked first, so a type that implements both is written as
                    // Parcelable.
                    Serializable::class.java.isAssignableFrom(Reservation::class.java) -> {
                        bundle.putSerializable("reservation", reservation as Serializable?)
                    }
                }
                when {
                    Parcelable::class.java.isAssignableFrom(CompactRestaurant::class.java) -> {
                        bundle.putParcelable("compactRestaurant", compactRestaurant)
                    }

                    Serializable::class.java.isAssignableFrom(CompactRestaurant::class.java) -> {
                        bundle.putSerializable(
                            "compactRestaurant",
                            compactRestaurant as Serializable?
                        )
                    }
                }
            }
    }

    /**
     * This direction carries only the restaurant and writes it the same type-driven way as
     * GetOnTheListAction, so a null restaurant still produces the key.
     */
    private data class MissingVisitsAction(
        val compactRestaurant: CompactRestaurant? = null
    ) : NavDirections {
        override val actionId: Int
            get() = 2131362940

        override val arguments: Bundle
            @SuppressLint("NewApi")
            get() = Bundle().also { bundle ->
                when {
                    Parcelable::class.java.isAssignableFrom(CompactRestaurant::class.java) -> {
                        bundle.putParcelable("compactRestaurant", compactRestaurant)
                    }

                    Serializable::class.java.isAssignableFrom(CompactRestaurant::class.java) -> {
                        bundle.putSerializable(
                            "compactRestaurant",
                            compactRestaurant as Serializable?
                        )
                    }
                }
            }
    }

    private data class OrderAction(
        val productId: Long,
        val productAddedToast: Boolean = false,
        val reorder: Boolean = false,
        val displayOrderRef: String? = null
    ) : NavDirections {
        override val actionId: Int
            get() = 2131363074

        /**
         * No type checks are needed here. All four values are always written, so a null
         * displayOrderRef still appears as a key with a null string.
         */
        override val arguments: Bundle
            get() = Bundle().also { bundle ->
                bundle.putBoolean("productAddedToast", productAddedToast)
                bundle.putBoolean("reorder", reorder)
                bundle.putString("displayOrderRef", displayOrderRef)
                bundle.putLong("productId", productId)
            }
    }

    companion object {
        /**
         * Both arguments default to null, so callers may pass either one, both or neither.
         */
        fun getOnTheList(
            reservation: Reservation? = null,
            compactRestaurant: CompactRestaurant? = null
        ): NavDirections =
            GetOnTheListAction(reservation, compactRestaurant)

        fun openWebUrl(webURL: String): NavDirections =
            GlobalActions.webUrlAction(webURL)

        fun missingVisits(compactRestaurant: CompactRestaurant?): NavDirections =
            MissingVisitsAction(compactRestaurant)

        /**
         * An action-only direction carries an empty argument bundle.
         */
        fun dismissAction(): NavDirections =
            ActionOnlyNavDirections(2131363033)

        /**
         * These defaults match OrderAction's, so omitted flags are written as false.
         */
        fun orderAction(
            productId: Long,
            productAddedToast: Boolean = false,
            reorder: Boolean = false,
            displayOrderRef: String? = null
        ): NavDirections =
            OrderAction(productId, productAddedToast, reorder, displayOrderRef)

        fun cancelAction(): NavDirections =
            ActionOnlyNavDirections(2131363712)
    }
}
