package reservation

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the booked table's screen (opentabledetails.OpenTableDetailsScreen) shows and where its
 * buttons go; ReservationStateMapper builds it from ReservationConfirmViewModel.
 */
class ReservationDetailsState(
    val authorizedFlowState: MutableStateFlow<Boolean>,
    val restaurantName: String,
    val restaurantAddress: String,
    val areaName: String,
    val partySize: String,
    val formattedDate: String,
    val message: String,
    val partySizeOptions: List<Int>,
    val onSignUpClick: () -> Unit,
    val onModifyClick: () -> Unit,
    val onCall: () -> Unit,
    val onCancel: () -> Unit,
)
