/*
 * Builds each home route in one of three ways: as a plain graph action without arguments, as a
 * call to GlobalActions or NavigationActions, or, for order detail, as its own NavDirections
 * carrying four arguments.
 */
package app.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.profile.NavigationActions
import com.normerio.GlobalActions
import com.normerio.R
import com.normerio.domain.model.LocationEntryPoint

/**
 * The home screen's actions in the navigation graph (nav_graph.xml).
 */
object HomeNavDirections {
    /**
     * As a data class, two order-detail directions with the same four values compare equal;
     * actionId always points at the global order confirmation action.
     */
    private data class ActionToOrderDetail(
        val orderRef: String,
        val isEnhancedCurbside: Boolean,
        val basketGUID: String?,
        val shouldDisplayFaveDialog: Boolean
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_global_orderConfirmationFragment
        /**
         * A new Bundle is built on each read. Its keys must match the argument names the
         * destination declares, and a null basketGUID is stored as null.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("orderRef", orderRef)
                putBoolean("isEnhancedCurbside", isEnhancedCurbside)
                putString("basketGUID", basketGUID)
                putBoolean("shouldDisplayFaveDialog", shouldDisplayFaveDialog)
            }
    }

    /** Home's route to sign in: HomeViewModel's sign-in hands it on when sign-in is native. */
    fun actionToHome(): NavDirections = NavigationActions.loginAction()

    /**
     * Only this route carries arguments built here; the routes below are argument-free graph
     * actions, apart from the locator, which passes its entry point on.
     */
    fun actionToOrderDetail(orderRef: String, isEnhancedCurbside: Boolean, basketGUID: String?, shouldDisplayFaveDialog: Boolean): NavDirections =
        ActionToOrderDetail(orderRef, isEnhancedCurbside, basketGUID, shouldDisplayFaveDialog)

    /**
     * The order history route uses the action_favorites action.
     */
    fun actionToOrderHistory(): NavDirections = ActionOnlyNavDirections(R.id.action_favorites)

    fun actionToLocationSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_global_locationsFragment)

    fun actionToOpenTableDetails(): NavDirections = ActionOnlyNavDirections(R.id.openTableReservationDetails)

    fun actionToReservationDetails(): NavDirections = ActionOnlyNavDirections(R.id.action_to_reserve)

    fun actionToRestaurantLocator(entryPoint: LocationEntryPoint): NavDirections = GlobalActions.factory.locationAction(entryPoint)
}
