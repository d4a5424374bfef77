/*
 * Reads the optional selectionPickerDetails navigation argument from a Bundle into a NavArgs data
 * class. fromBundle yields null details when the key is absent. Otherwise it checks that the type
 * can be stored in a Bundle and then casts the stored value.
 */
package com.normerio.ui.reservation.opentable

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.normerio.domain.model.reservation.PickerSelectionDetails
import java.io.Serializable

data class OpenTablePartySizeFragmentArgs(
    val selectionPickerDetails: PickerSelectionDetails? = null
) : NavArgs {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OpenTablePartySizeFragmentArgs {
            // Lets the Bundle unmarshal PickerSelectionDetails with the class loader that loaded
            // this app's classes.
            bundle.classLoader = OpenTablePartySizeFragmentArgs::class.java.classLoader
            val __selectionPickerDetails : PickerSelectionDetails?
            if (bundle.containsKey("selectionPickerDetails")) {
                if (Parcelable::class.java.isAssignableFrom(PickerSelectionDetails::class.java) ||
                    Serializable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)) {
                 __selectionPickerDetails = bundle.get("selectionPickerDetails") as PickerSelectionDetails?
                } else {
                    // Reached only when the key is present and the type is neither Parcelable nor
                    // Serializable.
                    throw UnsupportedOperationException(PickerSelectionDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __selectionPickerDetails  = null
            }
            return OpenTablePartySizeFragmentArgs(__selectionPickerDetails)
        }
    }
}
