package app.profile2

import com.normerio.GlobalActions
import y2.l0_2

object ProfileDestinations {
    /**
     * The resource id is passed through unchanged.
     */
    fun deleteAccountDestination(): l0_2 {
        return y2.a_2(2131361851)
    }

    /**
     * Opens the URL through the shared global web action.
     */
    fun editProfileDestination(webURL: String): l0_2 {
        return GlobalActions.factory.actionOpenWebUrl(webURL)
    }
}
