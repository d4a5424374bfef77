/*
 * Rebuilds one required UserProfileDetails argument from a navigation Bundle. The stored object is
 * read under its key and cast after checking that its type can be kept in a Bundle at all. A
 * missing key, a null value or an unstorable type each ends in an exception instead of an object.
 */
package com.normerio.ui.compose.ui.nativeauth.signup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.normerio.domain.model.UserProfileDetails
import java.io.Serializable

data class SignUpFragmentArgs(
    val userProfileDetails: UserProfileDetails
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpFragmentArgs {
            // Setting the class loader lets the Bundle unparcel the app's own UserProfileDetails
            // class when get is called.
            bundle.classLoader = SignUpFragmentArgs::class.java.classLoader
            val __userProfileDetails : UserProfileDetails?
            if (bundle.containsKey("userProfileDetails")) {
                // The check uses the declared class rather than the stored value, so it gives the
                // same result on every call.
                if (Parcelable::class.java.isAssignableFrom(UserProfileDetails::class.java) ||
                    Serializable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
                    // The nullable cast lets null through to the check below. It throws
                    // ClassCastException if another type was stored under the key.
                    __userProfileDetails = bundle.get("userProfileDetails") as UserProfileDetails?
                } else {
                    throw UnsupportedOperationException(UserProfileDetails::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__userProfileDetails == null) {
                    throw IllegalArgumentException("Argument \"userProfileDetails\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userProfileDetails\" is missing and does not have an android:defaultValue")
            }
            return SignUpFragmentArgs(__userProfileDetails)
        }
    }
}
