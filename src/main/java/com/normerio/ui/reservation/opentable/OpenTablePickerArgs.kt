/*
 * Carries the optional PickerSelectionDetails for a picker screen and rebuilds it from a
 * navigation argument Bundle through fromBundle.
 */
package com.normerio.ui.reservation.opentable

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.normerio.domain.model.reservation.PickerSelectionDetails
import java.io.Serializable

data class OpenTablePickerArgs(
    val selectionPickerDetails: PickerSelectionDetails? = null,
) : NavArgs {

    // Reported under the special occasion args name
    override fun toString(): String =
        "OTSpecialOccasionFragmentArgs(selectionPickerDetails=$selectionPickerDetails)"

    companion object {
        @kotlin.jvm.JvmStatic
        fun fromBundle(bundle: Bundle): OpenTablePickerArgs {
            // Setting the class loader lets the Bundle unmarshal PickerSelectionDetails with the
            // app's classes.
            bundle.classLoader = OpenTablePickerArgs::class.java.classLoader
            return OpenTablePickerArgs(
                       if (bundle.containsKey("selectionPickerDetails")) {
                           // The check is on the class itself, so it throws on every call or on
                           // none, whatever the Bundle holds.
                           if (!Parcelable::class.java.isAssignableFrom(PickerSelectionDetails::class.java) &&
                               !Serializable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)
                           ) {
                               throw UnsupportedOperationException(
                                   PickerSelectionDetails::class.java.name +
                                       " must implement Parcelable or Serializable or must be an Enum."
                               )
                           }
                           // A stored null gives null; a stored value of another type fails the
                           // cast with a ClassCastException.
                           @Suppress("DEPRECATION")
                           bundle.get("selectionPickerDetails") as PickerSelectionDetails?
                    } else {
                           // An absent key also leaves the details null.
                           null
                    }
            )
        }
    }
}
