/*
 * Flags for required special requests, required slot locks and multiple seating areas, plus
 * available events.
 */
package com.normerio.domain.model.reservation

data class OpenTableMetadata(
        val specialRequestRequired: Boolean,
        val timeSlotLockRequired: Boolean,
        val multipleSeatingArea: Boolean,
        val availableEvent: List<AvailableEvent>
)
