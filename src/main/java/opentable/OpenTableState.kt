/*
 * Bundles everything the find-a-table screen needs into one value: plain fields fixed when it is
 * created, StateFlows that keep emitting from the view model, and callbacks that route taps back
 * to it. OpenTableStateFactory points each field at a member of OpenTableReservationViewModel, so
 * the flows are the view model's own. The screen therefore updates without the state being
 * rebuilt, but plain fields do not change after creation.
 */
package opentable

import app.accessibility.SeatingType
import app.bottomsheet.UiMarker
import com.normerio.domain.logic.FieldValidation
import kotlinx.coroutines.flow.StateFlow
import reservation.opentable.OpenTableReservationViewModel

/**
 * What the find-a-table screen (app.reservation.ui's drawScreen) shows and where its taps go: the
 * booking card, the seating areas and their times, the occasion and the special request.
 */
class OpenTableState(
    val bookingTitle: String?,
    val bookingSubtitle: String?,
    val bookingDetails: String?,
    val bookingInfo: () -> Unit,
    val showSeatingAreas: Boolean,
    val seatingAreas: List<UiMarker>,
    val selectedSeatingArea: StateFlow<SeatingType?>,
    val onSeatingAreaSelected: (SeatingType) -> Unit,
    val timeSlots: StateFlow<List<String>?>,
    val selectedTime: StateFlow<String?>,
    val onTimeSelected: (String) -> Unit,
    val specialOccasion: StateFlow<String>,
    val onSpecialOccasionClick: () -> Unit,
    val showSpecialRequest: Boolean,
    val specialRequest: StateFlow<String>,
    val specialRequestValidation: StateFlow<FieldValidation>,
    val onSpecialRequestChanged: (String) -> Unit,
    val shouldValidateSpecialRequest: () -> Boolean,
    val onCodeChanged: (String) -> Unit,
    val isConfirmEnabled: StateFlow<Boolean>,
    val onConfirmClick: () -> Unit,
)

/** The state holds the view model's own flows, and each tap calls back into it. */
class OpenTableStateFactory {
    /**
     * Plain values such as storeName, partySizeText and multipleSeatingArea are read once here, so
     * later changes in the view model are not seen until a new state is created; the flows and
     * method references stay live. The pairings are not one-to-one by name: bookingInfo calls
     * onBack, onCodeChanged calls onLinkClicked, and isConfirmEnabled is the hasSelectedTime flow.
     */
    fun createState(source: OpenTableReservationViewModel) = OpenTableState(
        bookingTitle = source.storeName,
        bookingSubtitle = source.bookingDate,
        bookingDetails = source.partySizeText,
        bookingInfo = source::onBack,
        showSeatingAreas = source.multipleSeatingArea,
        seatingAreas = source.areas,
        selectedSeatingArea = source.selectedArea,
        onSeatingAreaSelected = source::selectArea,
        timeSlots = source.areaTimesFlow,
        selectedTime = source.selectedTimeLabel,
        onTimeSelected = source::selectTime,
        specialOccasion = source.occasion,
        onSpecialOccasionClick = source::openOccasionPicker,
        showSpecialRequest = source.specialRequestRequired,
        specialRequest = source.specialRequest2,
        specialRequestValidation = source.fieldValidation,
        onSpecialRequestChanged = source::setSpecialRequest,
        shouldValidateSpecialRequest = source::validateSpecialRequest,
        onCodeChanged = source::onLinkClicked,
        isConfirmEnabled = source.hasSelectedTime,
        onConfirmClick = source::submitReservation,
    )
}
