/*
 * Rebuilds the payment screen's navigation arguments from a Bundle, carrying one optional user
 * profile under the key "userProfileDetails"; a missing key yields null.
 */
package com.normerio.ui.payment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.normerio.domain.model.UserProfileDetails
import java.io.Serializable

data class PaymentFragmentArgs(
    val userProfileDetails: UserProfileDetails? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentFragmentArgs = argsFromBundle(bundle)

        @JvmStatic
        fun argsFromBundle(bundle: Bundle): PaymentFragmentArgs {
            // Set before reading so the Bundle can unmarshal UserProfileDetails with this class's
            // class loader.
            bundle.classLoader = PaymentFragmentArgs::class.java.classLoader
            val __userProfileDetails: UserProfileDetails?
            if (bundle.containsKey("userProfileDetails")) {
                // The value is read only when UserProfileDetails is Parcelable or Serializable;
                // otherwise the exception below is thrown even though the key is present.
                if (Parcelable::class.java.isAssignableFrom(UserProfileDetails::class.java) ||
                    Serializable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
                    __userProfileDetails = bundle.get("userProfileDetails") as UserProfileDetails?
                } else {
                    throw UnsupportedOperationException(UserProfileDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __userProfileDetails = null
            }
            return PaymentFragmentArgs(__userProfileDetails)
        }
    }
}
