/*
 * Builds navigation targets only. The address search is a plain graph action with no arguments,
 * while the restaurant search and the menu come from GlobalActions.factory.
 */
package app.delivery

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.normerio.GlobalActions
import com.normerio.R
import com.normerio.domain.model.LocationEntryPoint

/**
 * Where the handoff screen leads: the delivery address search, the restaurant search for a
 * pickup or curbside restaurant, and the menu once a delivery basket is set.
 */
object DeliveryAddressDirections {
    fun editDeliveryAddressDirections(): NavDirections = ActionOnlyNavDirections(R.id.deliverySearch)

    fun handOffLocationDirections(entryPoint: LocationEntryPoint): NavDirections =
        GlobalActions.factory.locationAction(entryPoint)

    /**
     * productId is handed to the menu action unchanged.
     */
    fun deliveryOptionsDirections(productId: Long): NavDirections =
        GlobalActions.factory.menuFragmentActionDefaults(productId)
}
