package app.profile2

import com.normerio.GlobalActions
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections as l0_2

object ProfileDestinations {
    /**
     * The resource id is passed through unchanged.
     */
    fun deleteAccountDestination(): l0_2 {
        return ActionOnlyNavDirections(2131361851)
    }

    /**
     * Opens the URL through the shared global web action.
     */
    fun editProfileDestination(webURL: String): l0_2 {
        return GlobalActions.factory.actionOpenWebUrl(webURL)
    }
}
