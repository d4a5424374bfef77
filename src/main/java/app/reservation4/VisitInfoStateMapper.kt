/*
 * Turns a ReservationPickerViewModel into a VisitInfoFragmentState, sharing its flows directly and
 * wrapping each action in a lambda that calls back into the view model.
 */
package app.reservation4

open class VisitInfoStateMapper() {

    /**
     * Builds a new state on each call. The restaurant is read once here while the flows stay live,
     * and the lambdas keep a reference to source so user input reaches this view model.
     */
    open fun toVisitInfoState(source: ReservationPickerViewModel): VisitInfoFragmentState =
        VisitInfoFragmentState(
            restaurant = source.restaurant,
            isFindATableButtonEnabled = source.preferTimeValid,
            hasReservationSameDay = source.hasConflict,
            pickerTypeCurrent = source.pickerType,
            isEditButtonVisible = source.dateEditable,
            dateSelected = source.selectedDate,
            partySize = source.partySizeState,
            preferTime = source.preferTimeState,
            onUpdateDateSelected = {
                source.updateSelectedDate(it)
            },
            onUpdatePartySize = {
                source.partySize = it
            },
            onUpdatePreferTime = {
                source.preferTime = it
            },
            onPartySizeSelectClicked = {
                source.openPartySizePicker()
            },
            onPreferSelectClicked = {
                source.openTimeSlotPicker()
            },
            onEditButtonClicked = {
                source.openLocationEntry()
            },
            onFindATableClicked = {
                source.fetchAvailableTimes()
            },
        )


}
