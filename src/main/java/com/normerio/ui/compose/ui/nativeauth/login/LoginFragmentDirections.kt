/*
 * Builds the navigation actions that leave the login screen. Each private data class pairs a
 * navigation action id with an argument bundle that is built on each read. The companion exposes
 * these actions only as NavDirections, and equal arguments give equal directions.
 */
package com.normerio.ui.compose.ui.nativeauth.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.normerio.R

class LoginFragmentDirections {
    private data class ActionForgotPassword(
        val emailAddress: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_loginFragment_to_forgotPasswordFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // A null address is still written, so the key is always present.
                    putString("emailAddress", emailAddress)
                }
            }
    }

    private data class ActionMfa(
        val isContactInfoLogin: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.action_loginFragment_to_mfaNavGraph

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // The flag is always written, so the destination never falls back to its own
                    // default.
                    putBoolean("isContactInfoLogin", isContactInfoLogin)
                }
            }
    }

    /**
     * Factory for creating `NavDirections` for [LoginFragment]
     */
    companion object {
        /**
         * The default of false matches the one in ActionMfa.
         */
        fun forMfa(isContactInfoLogin: Boolean = false): NavDirections {
            return ActionMfa(isContactInfoLogin)
        }

        fun forForgotPassword(emailAddress: String?): NavDirections {
            return ActionForgotPassword(emailAddress)
        }
    }
}
