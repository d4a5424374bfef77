/*
 * Represents a payment option choice: a saved option chosen by key, an in-flight option, or no
 * selection.
 */
package com.normerio.domain.model

sealed class PaymentOptionSelectionEvent {

    data class SavedOption(val key: Long) : PaymentOptionSelectionEvent()
    object InFlightOption : PaymentOptionSelectionEvent()
    object NoSelection : PaymentOptionSelectionEvent()
}
