/*
 * Rebuilds order-confirmation navigation arguments from a Bundle, falling back to each constructor
 * default when a key is absent. Only orderRef rejects an explicit null value; basketGUID is null
 * both when its key is missing and when it is stored as null.
 */
package com.normerio.ui.confirmation

import android.os.Bundle
import androidx.navigation.NavArgs

data class OrderConfirmationFragmentArgs(
    val orderRef: String = "0",
    val isEnhancedCurbside: Boolean = false,
    val basketGUID: String? = null,
    val shouldDisplayFaveDialog: Boolean = false,
    val autoFavorite: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderConfirmationFragmentArgs {
            bundle.classLoader = OrderConfirmationFragmentArgs::class.java.classLoader
            val __orderRef : String?
            if (bundle.containsKey("orderRef")) {
                __orderRef = bundle.getString("orderRef")
                // A present key with a null value is an error, while a missing key falls back to
                // "0"; e.g. no orderRef key gives "0", but orderRef mapped to null throws.
                if (__orderRef == null) {
                    throw IllegalArgumentException("Argument \"orderRef\" is marked as non-null but was passed a null value.")
                }
            } else {
                __orderRef = "0"
            }
            val __isEnhancedCurbside : Boolean
            if (bundle.containsKey("isEnhancedCurbside")) {
                // Bundle.getBoolean returns false when the key holds a value of another type, so
                // such a value reads as false here.
                __isEnhancedCurbside = bundle.getBoolean("isEnhancedCurbside")
            } else {
                __isEnhancedCurbside = false
            }
            val __basketGUID : String?
            if (bundle.containsKey("basketGUID")) {
                // Unlike orderRef, a present but null basketGUID is accepted and passed through as
                // null.
                __basketGUID = bundle.getString("basketGUID")
            } else {
                __basketGUID = null
            }
            val __shouldDisplayFaveDialog : Boolean
            if (bundle.containsKey("shouldDisplayFaveDialog")) {
                __shouldDisplayFaveDialog = bundle.getBoolean("shouldDisplayFaveDialog")
            } else {
                __shouldDisplayFaveDialog = false
            }
            val __autoFavorite : Boolean
            if (bundle.containsKey("autoFavorite")) {
                __autoFavorite = bundle.getBoolean("autoFavorite")
            } else {
                __autoFavorite = false
            }

            // Values are passed by position, so their order must match the constructor's parameter
            // order.
            return OrderConfirmationFragmentArgs(__orderRef, __isEnhancedCurbside,
                    __basketGUID, __shouldDisplayFaveDialog, __autoFavorite)
        }
    }
}
