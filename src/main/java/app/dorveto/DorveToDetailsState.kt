/*
 * Immutable bundle of what a reservation confirmation screen shows and does: display strings, two
 * flags, a list of Int ids and three click callbacks.
 */
package app.dorveto

data class DorveToDetailsState(
    val isUserAuthorized: Boolean,
    val isOTSystemId: Boolean,
    val restaurantName: String,
    val restaurantAddress: String,
    val eventName: String,
    val reservationGuests: String,
    val reservationDate: String,
    val seatingArea: String,
    val cardBrareZaImages: List<Int>,
    val onJoinNowClicked: () -> Unit,
    val onClickCallRestaurant: () -> Unit,
    val onClickBackToHome: () -> Unit
)
