/*
 * Holds the navigation arguments for the hand-off screen, which carry a single flag that asks for
 * curbside to be preselected.
 */
package com.normerio.ui.order.handoff

import android.os.Bundle
import androidx.navigation.NavArgs

data class HandOffFragmentArgs(val selectCurbside: Boolean = false) :
    NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HandOffFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = HandOffFragmentArgs::class.java.classLoader
            // A missing key yields false, matching the constructor default, so an empty bundle
            // gives HandOffFragmentArgs(false).
            val __selectCurbside : Boolean = if (bundle.containsKey("selectCurbside")) {
                bundle.getBoolean("selectCurbside")
            } else {
                false
            }
            return HandOffFragmentArgs(__selectCurbside)
        }
    }
}
