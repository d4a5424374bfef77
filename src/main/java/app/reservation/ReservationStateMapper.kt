/*
 * Builds the reservation details screen state from a ReservationConfirmViewModel. It copies the
 * view model's display values and binds its handlers as function references, so clicks on the
 * screen call back into that same view model.
 */
package app.reservation

import reservation.ReservationDetailsState

internal open class ReservationStateMapper {

    fun map(source: ReservationConfirmViewModel): ReservationDetailsState {
        // areaName is a getter, so its string is resolved here, once per map call.
        return ReservationDetailsState(
            authorizedFlowState = source.authorizedFlowState,
            restaurantName = source.restaurantName,
            restaurantAddress = source.restaurantAddress,
            areaName = source.areaName,
            partySize = source.partySize,
            formattedDate = source.formattedDate,
            message = source.message,
            partySizeOptions = source.partySizeOptions,
            onSignUpClick = source::onSignUpClick,
            onModifyClick = source::onModifyClick,
            onCall = source::onCallRestaurant,
            onCancel = source::onCancelClick
        )
    }
}
