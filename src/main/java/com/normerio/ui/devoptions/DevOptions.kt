/*
 * Provides fixed navigation actions out of the start screen, each wrapped as argument-free
 * NavDirections so a caller can pass it straight to navigation.
 */
package com.normerio.ui.devoptions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.normerio.R

class DevOptions {

    companion object {

        /**
         * Each call builds a new action object that carries no arguments.
         */
        fun getFirstDevOption(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_StartFragment_to_DeeplinkFragment)
        }

        fun getSecondDevOption(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_StartFragment_to_SettingsFragment)
        }

        fun getThirdDevOption(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_StartFragment_to_DevOptionFragment)
        }
    }
}
