/*
 * Bundles what the visit-info screen shows with what it does on input. The view observes the
 * StateFlow fields and invokes the callback lambdas through read-only getters. Every default is a
 * placeholder flow or a no-op lambda, so a bare instance works until a mapper supplies real ones.
 */
package app.reservation4

import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.reservation.PickerType
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Default flows are created per instance, and the default date is taken when the instance is
 * built, not when it is read.
 */
data class VisitInfoFragmentState(

    var restaurant: CompactRestaurant? = null,

    val isFindATableButtonEnabled: StateFlow<Boolean> = MutableStateFlow(false),
    val hasReservationSameDay: StateFlow<Boolean> = MutableStateFlow(false),

    private val pickerTypeCurrent: PickerType? = PickerType.DATE,
    val isEditButtonVisible: StateFlow<Boolean> = MutableStateFlow(true),

    val dateSelected: StateFlow<LocalDateTime> = MutableStateFlow(LocalDateTime.now()),
    val partySize: StateFlow<String> = MutableStateFlow("2"),
    val preferTime: StateFlow<String> = MutableStateFlow("Prefer time"),

    private var onUpdateDateSelected: (LocalDateTime) -> Unit = {
        // Do nothing
    },

    private var onUpdatePartySize: (String) -> Unit = {
        // Do nothing
    },

    private var onUpdatePreferTime: (String) -> Unit = {
        // Do nothing
    },

    private var onPartySizeSelectClicked: () -> Unit = {
        // Do nothing
    },

    private var onPreferSelectClicked: () -> Unit = {
        // Do nothing
    },

    private var onEditButtonClicked: () -> Unit = {
        // Do nothing
    },

    private var onFindATableClicked: () -> Unit = {
        // Do nothing
    },
) {
    // Each getter returns the stored lambda as is, so calling it runs whatever the constructor
    // received, or does nothing by default.
    val updateDateSelectedAction: (LocalDateTime) -> Unit
        get() = onUpdateDateSelected

    val partySizeSelectAction: () -> Unit
        get() = onPartySizeSelectClicked

    val preferSelectAction: () -> Unit
        get() = onPreferSelectClicked

    val editButtonAction: () -> Unit
        get() = onEditButtonClicked

    val findATableAction: () -> Unit
        get() = onFindATableClicked
}
