/*
 * Holds the order screen's navigation arguments and parses them key by key from a Bundle through
 * fromBundle. productId is required, reorder and productAddedToast default to false, and
 * displayOrderRef defaults to null.
 */
package com.normerio.ui.menu

import android.os.Bundle
import androidx.navigation.NavArgs

data class OrderFragmentArgs(
	val productId: Long,
	val productAddedToast: Boolean,
	val reorder: Boolean,
	val displayOrderRef: String?
) : NavArgs {

	/**
	 * To get a NavArgs from a Bundle, you need to manually call fromBundle(bundle).
	 */
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): OrderFragmentArgs {

			// The class loader is set before any value is read from the bundle.
			bundle.classLoader = OrderFragmentArgs::class.java.classLoader

			val __productId: Long
			if (bundle.containsKey("productId")) {
				__productId = bundle.getLong("productId")
			} else {
				// A missing productId has no default, so parsing stops here.
				throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
			}

			val __productAddedToast: Boolean
			if (bundle.containsKey("productAddedToast")) {
				__productAddedToast = bundle.getBoolean("productAddedToast")
			} else {
				__productAddedToast = false
			}

			val __reorder: Boolean
			if (bundle.containsKey("reorder")) {
				__reorder = bundle.getBoolean("reorder")
			} else {
				__reorder = false
			}

			val __displayOrderRef: String?
			if (bundle.containsKey("displayOrderRef")) {
				// Null can still come back when the key is present but holds no string.
				__displayOrderRef = bundle.getString("displayOrderRef")
			} else {
				__displayOrderRef = null
			}

			return OrderFragmentArgs(__productId, __productAddedToast, __reorder, __displayOrderRef)
		}
	}
}
