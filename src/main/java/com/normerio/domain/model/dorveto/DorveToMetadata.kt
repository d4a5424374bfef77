package com.normerio.domain.model.dorveto

import android.os.Parcelable
import com.normerio.domain.model.reservation.TmsExternalSystemIdEnum
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can travel in a Bundle; every field has a default, so a no-argument instance is
 * valid. externalSystemId is the only mutable field.
 */
@Parcelize
data class DorveToMetadata(
    val eventId: Int = 0, //Event Identifier
    val eventVersion: Int = 0, //Event Version number
    val eventSessionId: Int = 0, //Event Session ID
    var externalSystemId: TmsExternalSystemIdEnum = TmsExternalSystemIdEnum.TWS,
    val skipPreTimeSlotLock: Boolean = false, // true --> skip lock time slot
    val reservationToken: String? = ""
) : Parcelable
