/*
 * Builds a DorveToDetailsState from a DorveToViewModel in one pass. Values are copied at mapping
 * time, while the three callbacks are lambdas that call back into the same view model when
 * clicked.
 */
package app.dorveto

open class DorveToStateMapper {
    open fun toState(source: DorveToViewModel): DorveToDetailsState {
        // isOTSystemId comes from a getter, so a later change to that flag needs another toState
        // call.
        return DorveToDetailsState(
            isUserAuthorized = source.isUserAuthorized(),
            isOTSystemId = source.isExternalSystemOpenTable,
            restaurantName = source.restaurantName,
            restaurantAddress = source.restaurantAddress,
            reservationGuests = source.partySize,
            eventName = source.eventName,
            reservationDate = source.formattedReservationDate,
            seatingArea = source.getReservationAreaLabel(),
            cardBrareZaImages = source.cardBrareZaImages,
            onJoinNowClicked = { source.startWebViewSignUp() },
            onClickCallRestaurant = { source.callRestaurant() },
            onClickBackToHome = { source.navigateToHome2() }
        )
    }
}
