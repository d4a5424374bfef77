/*
 * Holds a restaurant reservation's guest details and booking choices, and is parcelable so it can
 * be passed between Android components. The var fields (restaurant, date, times, area, external
 * system) can be changed after creation. It is converted into a TMS request body and into user
 * profile details. Which external system it targets decides isOpenTable and isTWS, and that
 * system's enum name is sent in the request metadata.
 */
package com.normerio.domain.model.reservation

import android.os.Parcelable
import com.normerio.domain.logic.getDateTimeZeroHoursAndMin
import com.normerio.domain.logic.toTime24Hours
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.UserProfileDetails
import com.normerio.network.bodyhelpers.tms.MetadataBody
import com.normerio.network.bodyhelpers.tms.ReservationTMSBody
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the primary constructor properties, so a field
 * declared only in the class body would not be written to the parcel.
 */
@Parcelize
data class Reservation(
    var restaurantId: Long? = null,
    var restaurantName: String? = null,
    var restaurantAddress: String? = null,
    var restaurantAddressInLine: String? = null,
    var restaurantTelephone: String? = null,
    val compactRestaurant: CompactRestaurant? = null,
    val conceptId: String = "",
    val unitId: String = "",
    val locationCode: String = "",
    val email: String = "",
    val errorMessage: String = "",
    val message: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val mobileNumber: String = "",
    val occasion: String = "",
    val partyKey: String = "",
    val partySize: String = "",
    val receivePromotions: Boolean = false,
    var reservationDate: String = "",
    var preferTime: String = "",
    var timeSelected: String = "",
    var area: String = "",
    val saveInfo: Boolean? = false,
    val specialOccasion: String = "",
    val timeSlots: List<String>? = null,
    val waitQuote: String = "",
    val shareEmails: String = "",
    val shareMessage: String = "",
    val storePhoneNumber: String = "",
    val postalCode: String = "",
    val source: String = "App",
    val specialRequest: String = "",
    var brazeScheduleId: String? = null,
    var hasWaitlist: Boolean = false,
    var externalSystemId: TmsExternalSystemIdEnum = TmsExternalSystemIdEnum.TWS
) : Parcelable {
    /**
     * This is a getter with no stored value, so it reads externalSystemId each time and follows
     * any reassignment of that var.
     */
    val isOpenTable: Boolean
        get() = externalSystemId == TmsExternalSystemIdEnum.OpenTable
    val isTWS: Boolean
        get() = externalSystemId == TmsExternalSystemIdEnum.TWS

    /***
     * Builds the TMS request body for this reservation
     * */
    fun toReservationTMSBody(
        reservationToken: String? = null,
        skipPreTimeSlotLock: Boolean? = false,
        reservationId: String? = null
    ): ReservationTMSBody {
        // partySize.toInt() throws NumberFormatException when partySize is still the default "" or
        // is not numeric, so set it before calling. callAhead is always false. The metadata
        // carries the enum name, for example "TWS" for the default.
        return ReservationTMSBody(
            reservationId = reservationId,
            emailAddress = email,
            firstName = firstName,
            lastName = lastName,
            mobileNumber = mobileNumber,
            occasion = occasion,
            partySize = partySize.toInt(),
            marketingOptIn = receivePromotions,
            reservationDate = reservationDate.getDateTimeZeroHoursAndMin(),
            specialRequest = specialRequest,
            reservationArea = area,
            timeSlot = timeSelected.toTime24Hours(),
            source = source,
            callAhead = false,
            metadata = MetadataBody(
                externalSystemId = externalSystemId.name,
                skipPreTimeSlotLock = skipPreTimeSlotLock,
                reservationToken = reservationToken
            )
        )
    }

    fun toUserProfileDetails(): UserProfileDetails {
        // Only name and contact fields are copied, with mobileNumber going into phoneNumber.
        return UserProfileDetails(
            firstName = firstName,
            lastName = lastName,
            email = email,
            phoneNumber = mobileNumber
        )
    }
}
