/*
 * Exposes a single back action with no arguments; the private constructor leaves the companion
 * function as the only way to reach it.
 */
package app.pickers

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.normerio.R

class ReservationDirections private constructor() {
  companion object {
    public fun getBackAction(): NavDirections = ActionOnlyNavDirections(R.id.back_action)
  }
}
