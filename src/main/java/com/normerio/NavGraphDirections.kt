/*
 * Supplies the graph-wide action back to the start destination as argument-free NavDirections; the
 * private constructor leaves only the companion function to call.
 */
package com.normerio

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The navigation graph's own global directions, in the safe-args form of the other *Directions classes.
 */
class NavGraphDirections private constructor() {
    companion object {
        /** Back to the start destination, the home tab, with the screens above it cleared. */
        fun actionGlobalStart(): NavDirections = ActionOnlyNavDirections(R.id.action_global_start)
    }
}
