/*
 * Reads TimeSelectionDorveToFragment's arguments from a navigation Bundle, giving an optional
 * PickerSelectionDetails from "selectionPickerDetails". That fragment copies the details' text,
 * values and store fields into its picker, and falls back to an empty option list when the value
 * is null.
 */
package com.normerio.ui.reservation.dorveto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.normerio.domain.model.reservation.PickerSelectionDetails
import java.io.Serializable

data class TimeSelectionDorveToFragmentArgs(
    val selectionPickerDetails: PickerSelectionDetails?=null) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): TimeSelectionDorveToFragmentArgs {
            // The class loader must be set before get, or the Bundle cannot restore
            // PickerSelectionDetails objects that are defined in the app.
            bundle.classLoader = TimeSelectionDorveToFragmentArgs::class.java.classLoader
            val __selectionPickerDetails : PickerSelectionDetails?
            if (bundle.containsKey("selectionPickerDetails")) {
                // A class-level test that returns the same result every time, so the throw branch
                // happens for all present keys or for none.
                if (Parcelable::class.java.isAssignableFrom(PickerSelectionDetails::class.java) ||
                            Serializable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)) {
                    __selectionPickerDetails = bundle.get("selectionPickerDetails") as PickerSelectionDetails?
                } else {
                    throw UnsupportedOperationException(PickerSelectionDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key is not an error here; the null becomes the data class's value.
                __selectionPickerDetails = null
            }
            return TimeSelectionDorveToFragmentArgs(__selectionPickerDetails)
        }
    }
}
