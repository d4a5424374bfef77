/*
 * Reads the optional user profile argument for this destination out of a navigation Bundle. If the
 * key is absent the profile is null. If the key is present but the profile type cannot travel in a
 * Bundle, it throws.
 */
package com.normerio.ui.compose.ui.contactinfo

import android.os.Bundle
import android.os.Parcelable
import com.normerio.domain.model.UserProfileDetails
import java.io.Serializable
import androidx.navigation.NavArgs

data class ContactInfoFragmentArgs(
    val userProfileDetails: UserProfileDetails? = null,
) : NavArgs {
    @Suppress("DEPRECATION")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContactInfoFragmentArgs {
            // Set before any read so that parcelled values are unmarshalled with the class loader
            // that knows UserProfileDetails.
            bundle.classLoader = ContactInfoFragmentArgs::class.java.classLoader
            val __userProfileDetails : UserProfileDetails?
            if (bundle.containsKey ("userProfileDetails")) {
                // The check looks at the declared class, not the stored value. It either always
                // passes or always throws, whatever the bundle holds.
                if (Parcelable::class.java.isAssignableFrom(UserProfileDetails::class.java) ||
                        Serializable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
                    // A key that is present but holds null also gives a null profile.
                    __userProfileDetails = bundle.get("userProfileDetails") as UserProfileDetails?
                } else {
                    throw UnsupportedOperationException(UserProfileDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __userProfileDetails  = null
            }
            return ContactInfoFragmentArgs(__userProfileDetails)
        }
    }
}
