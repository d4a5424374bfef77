/*
 * Holds the single optional email argument for the forgot-password screen and reads it from a
 * Bundle. The key must be present, but its value may be null. Equality, hash and text form all
 * depend only on that value.
 */
package com.normerio.ui.compose.ui.nativeauth.forgotpassword

import android.os.Bundle
import androidx.navigation.NavArgs

class ForgotPasswordFragmentArgs(
    val emailAddress: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ForgotPasswordFragmentArgs {
            // Sets the app's class loader so the bundle can unmarshal its contents.
            bundle.setClassLoader(ForgotPasswordFragmentArgs::class.java.classLoader)

            // A key that is present but holds null passes this check; only a missing key throws.
            if (!bundle.containsKey("emailAddress")) {
                throw IllegalArgumentException("Required argument \"emailAddress\" is missing and does not have an android:defaultValue")
            }

            val emailAddress = bundle.getString("emailAddress")

            return ForgotPasswordFragmentArgs(emailAddress)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ForgotPasswordFragmentArgs) return false

        if (emailAddress != other.emailAddress) return false

        return true
    }

    override fun hashCode(): Int {
        // A null email hashes to 0, matching equals, where two args with null emails compare
        // equal.
        return emailAddress?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ForgotPasswordFragmentArgs(emailAddress=$emailAddress)"
    }
}
