/*
 * Rebuilds the optional reservation and restaurant arguments of a navigation destination from a
 * Bundle. fromBundle reads each key on its own. A missing key gives null. A present key is cast to
 * its type, but only after a runtime check that the type is Parcelable or Serializable. The two
 * results are then passed to the constructor in declaration order.
 */
package com.normerio.ui.reservation.tws

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.reservation.Reservation
import java.io.Serializable

data class GetOnTheListFragmentArgs(
    val reservation: Reservation? = null,
    val compactRestaurant: CompactRestaurant? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GetOnTheListFragmentArgs {
            // The class loader is set before any get() call so the bundle can resolve the app's
            // own model classes when it unparcels them.
            bundle.classLoader = GetOnTheListFragmentArgs::class.java.classLoader
            val __reservation: Reservation?
            if (bundle.containsKey("reservation")) {
                // The check looks at the declared class, not the stored value, so for a given type
                // it passes or throws the same way on every call.
                if (Parcelable::class.java.isAssignableFrom(Reservation::class.java)
                    || Serializable::class.java.isAssignableFrom(Reservation::class.java)
                ) {
                    // A key that is present but holds null also yields null through the nullable
                    // cast.
                    __reservation = bundle.get("reservation") as Reservation?
                } else {
                    throw UnsupportedOperationException(Reservation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __reservation = null
            }
            val __compactRestaurant: CompactRestaurant?
            if (bundle.containsKey("compactRestaurant")) {
                if (Parcelable::class.java.isAssignableFrom(CompactRestaurant::class.java)
                    || Serializable::class.java.isAssignableFrom(CompactRestaurant::class.java)
                ) {
                    __compactRestaurant = bundle.get("compactRestaurant") as CompactRestaurant?
                } else {
                    throw UnsupportedOperationException(CompactRestaurant::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __compactRestaurant = null
            }
            // A bundle with neither key gives an instance with both properties null, the same as
            // the default constructor.
            return GetOnTheListFragmentArgs(__reservation, __compactRestaurant)
        }
    }
    
}
