/*
 * Builds navigation directions for the profile screen: a fixed action id for account deletion, and
 * a web-URL action for editing.
 */
package app.profile2

import com.normerio.GlobalActions
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

object ProfileDestinations {
    fun deleteAccountDestination(): NavDirections {
        return ActionOnlyNavDirections(2131361851)
    }

    fun editProfileDestination(webURL: String): NavDirections {
        return GlobalActions.factory.actionOpenWebUrl(webURL)
    }
}
