/*
 * Builds the fragment's navigation arguments from a `Bundle`. The single flag defaults to `false`
 * whether it is omitted from the constructor or missing from the bundle.
 */
package com.normerio.ui.compose.ui.savedpayment

import android.os.Bundle
import androidx.navigation.NavArgs

data class PaymentOptionFragmentArgs(
    val isShowToast: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentOptionFragmentArgs {
            bundle.classLoader = PaymentOptionFragmentArgs::class.java.classLoader
            val isShowToast = if (bundle.containsKey("isShowToast")) {
                bundle.getBoolean("isShowToast")
            } else {
                false
            }
            return PaymentOptionFragmentArgs(isShowToast)
        }
    }
}
