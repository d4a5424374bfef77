package app.ralnelio

import android.os.Bundle
import android.os.Parcelable
import com.normerio.domain.model.LocationEntryPoint
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections as IdAction
import androidx.navigation.NavDirections
import com.normerio.R

/**
 * Facade of [NavDirections] used to navigate between fragments with strongly typed arguments
 */
class FragmentActions {

    /**
     * Factory to create type-safe destinations and arguments
     */
    companion object Factory {

        /**
         * Action to navigate to the empty destination
         */
        fun emptyAction(): NavDirections = IdAction(R.id.emptyFragment)

        /**
         * Get action to navigate to locations flow
         */
        fun locations(entryPoint: LocationEntryPoint): NavDirections = LocationsFragmentAction(entryPoint)

        /**
         * Get action to navigate to general web view fragment
         */
        fun generalWebView(webURL: String): NavDirections = GeneralWebViewFragmentAction(webURL)
    }

    /**
     * @see R.id.locationsFlowFragment
     */
    private data class LocationsFragmentAction(
        private val entryPoint: LocationEntryPoint
    ) : NavDirections {
        override val actionId = R.id.locationsFlowFragment
        /**
         * The key "entryPoint" must match the argument name the locations destination reads, or
         * the value is not found.
         */
        override val arguments get() = Bundle().apply {
            when {
                // Parcelable is checked before Serializable, so a type implementing both goes in
                // as a Parcelable. The check is on the declared class, so every entry point is
                // stored the same way.
                Parcelable::class.java.isAssignableFrom(LocationEntryPoint::class.java) ->
                    putParcelable("entryPoint", entryPoint as Parcelable)
                // An enum passes this branch because Kotlin enums are Serializable.
                Serializable::class.java.isAssignableFrom(LocationEntryPoint::class.java) ->
                    putSerializable("entryPoint", entryPoint as Serializable)
                else -> throw UnsupportedOperationException(
                    LocationEntryPoint::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }

    /**
     * @see R.id.generalWebViewFragment
     */
    private data class GeneralWebViewFragmentAction(private val webURL: String) : NavDirections {
        override val actionId = R.id.generalWebViewFragment
        override val arguments get() = Bundle().apply {
            // The key "webURL" must match the argument name the web view destination expects. The
            // URL is stored as given, even when empty.
            putString("webURL", webURL)
        }
    }
}
