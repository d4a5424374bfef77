/*
 * Reads the restaurant details arguments back out of a Bundle, using the same compactRestaurant
 * key the directions write. entryPoint is required: a missing key or a null value throws
 * IllegalArgumentException. compactRestaurant is optional and becomes null when its key is absent.
 */
package com.normerio.ui.locations

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.LocationEntryPoint
import java.io.Serializable

data class RestaurantDetailsFragmentArgs(
    val entryPoint: LocationEntryPoint,
    val compactRestaurant: CompactRestaurant? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RestaurantDetailsFragmentArgs {
            // Lets the bundle rebuild Parcelable values using this app's classes when they are
            // read.
            bundle.setClassLoader(RestaurantDetailsFragmentArgs::class.java.classLoader)
            val compactRestaurant = if (bundle.containsKey("compactRestaurant")) {
                when {
                    // The check is on the declared type, so a type that is neither Parcelable nor
                    // Serializable throws before any value is read.
                    Parcelable::class.java.isAssignableFrom(CompactRestaurant::class.java) ||
                        Serializable::class.java.isAssignableFrom(CompactRestaurant::class.java) -> {
                        // The nullable cast accepts a stored null, while a value of another type
                        // throws ClassCastException.
                        bundle.get("compactRestaurant") as CompactRestaurant?
                    }

                    else -> throw UnsupportedOperationException(CompactRestaurant::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }

            val entryPoint = if (bundle.containsKey("entryPoint")) {
                when {
                    Parcelable::class.java.isAssignableFrom(LocationEntryPoint::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocationEntryPoint::class.java) -> {
                        bundle.get("entryPoint") as LocationEntryPoint?
                    }

                    else -> throw UnsupportedOperationException(LocationEntryPoint::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"entryPoint\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null passes the containsKey check and is rejected
            // only here.
            return RestaurantDetailsFragmentArgs(
                entryPoint ?: throw IllegalArgumentException("Argument \"entryPoint\" is marked as non-null but was passed a null value."),
                compactRestaurant
            )
        }
    }
}
