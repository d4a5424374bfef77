/*
 * Rebuilds the single optional picker-details argument from a navigation Bundle. fromBundle
 * returns null when the key is absent. Otherwise it checks at runtime that PickerSelectionDetails
 * is Parcelable or Serializable, then casts the stored value, and throws
 * UnsupportedOperationException if the type is neither.
 */
package com.normerio.ui.reservation.tws

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.normerio.domain.model.reservation.PickerSelectionDetails
import java.io.Serializable

data class PartySizeSelectionFragmentArgs(
    val selectionPickerDetails: PickerSelectionDetails? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PartySizeSelectionFragmentArgs {
            // This must come before get() so the bundle can find the app's own parcelable classes.
            bundle.classLoader = PartySizeSelectionFragmentArgs::class.java.classLoader
            val __selectionPickerDetails: PickerSelectionDetails?
            if (bundle.containsKey("selectionPickerDetails")) {
                if (Parcelable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)
                    || Serializable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)
                ) {
                    // A key stored with a null value also ends up as null here.
                    __selectionPickerDetails = bundle.get("selectionPickerDetails") as PickerSelectionDetails?
                } else {
                    throw UnsupportedOperationException(PickerSelectionDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __selectionPickerDetails = null
            }
            return PartySizeSelectionFragmentArgs(__selectionPickerDetails)
        }
    }

}
