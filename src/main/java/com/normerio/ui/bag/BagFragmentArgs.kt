/*
 * Holds the bag screen's two boolean navigation flags and rebuilds them from a Bundle. Value-based
 * equality and hashing make two instances with the same flags interchangeable.
 */
package com.normerio.ui.bag

import android.os.Bundle
import androidx.navigation.NavArgs

class BagFragmentArgs(
	val productAddedToast: Boolean = false,
	val moreItems: Boolean = false
) : NavArgs {
	override
	fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is BagFragmentArgs) return false
		if (productAddedToast != other.productAddedToast) return false
		if (moreItems != other.moreItems) return false
		return true
	}

	override
	fun hashCode(): Int {
		// Uses the usual 31-multiplier combination, which weights the first flag differently from
		// the second. So true/false and false/true give different hashes, because Boolean's hash
		// codes for true and false differ.
		var result = productAddedToast.hashCode()
		result = 31 * result + moreItems.hashCode()
		return result
	}

	override
	fun toString(): String {
		return "BagFragmentArgs(productAddedToast=" + productAddedToast + ", moreItems=" + moreItems + ")"
	}

	companion object {
		@JvmStatic

		
fun fromBundle(bundle: Bundle): BagFragmentArgs {
			val __result: BagFragmentArgs
			bundle.classLoader = BagFragmentArgs::class.java.classLoader
			val `tmp_productAddedToast`: Boolean
			// A missing key falls back to false, matching the constructor default, so an empty
			// Bundle yields BagFragmentArgs(false, false).
			if (bundle.containsKey("productAddedToast")) {
				`tmp_productAddedToast` = bundle.getBoolean("productAddedToast")
			} else {
				`tmp_productAddedToast` = false
			}
			val `tmp_moreItems`: Boolean
			if (bundle.containsKey("moreItems")) {
				`tmp_moreItems` = bundle.getBoolean("moreItems")
			} else {
				`tmp_moreItems` = false
			}
			__result = BagFragmentArgs(`tmp_productAddedToast`,
					`tmp_moreItems`)
			return __result
		}
	}
}
