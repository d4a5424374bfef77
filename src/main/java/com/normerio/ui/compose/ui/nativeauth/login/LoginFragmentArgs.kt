/*
 * Turns the login screen's navigation bundle into a typed value, with isContactInfoFlow falling
 * back to false.
 */
package com.normerio.ui.compose.ui.nativeauth.login

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoginFragmentArgs(
    val isContactInfoFlow: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            // Lets parcelable values in the bundle be unmarshalled with this app's classes.
            bundle.classLoader = LoginFragmentArgs::class.java.classLoader
            val isContactInfoFlow =
                if (bundle.containsKey("isContactInfoFlow")) {
                    bundle.getBoolean("isContactInfoFlow")
                } else {
                    false
                }
            return LoginFragmentArgs(isContactInfoFlow)
        }
    }
}
