package com.normerio.network.bodyhelpers.reservation

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 *
{
 *
"emailAddress": "name@domain.com",
 *
"reservationArea": "0",
 *
"partySize": 2,
 *
"reservationDate": "4/8/2021",
 *
"timeSlot": "18:00",
 *
"occasion": "0",
 *
"specialRequest": "0",
 *
"marketingOptIn": false,
 *
"callAhead": false,
 *
"source": "WEB"
 *
}
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class DorveToBodyTMS(
  val emailAddress: String = "",
  val firstName: String = "",
  val lastName: String = "",
  val mobileNumber: String = "",

  val occasion: String = "",
  val partySize: Int = 0,
  val marketingOptIn: Boolean = false,
  val reservationDate: String = "",
  val specialRequest: String = "",
  val reservationArea: String = "",
  val timeSlot: String = "",
  val source: String = "",
  val callAhead: Boolean = false,
  val metadata: MetadataBody = MetadataBody()
) : Parcelable {

  /**
   * Converts this request into a DorveToBody for one store. conceptCode and unitId must
   * be decimal integer strings: toInt() throws NumberFormatException on empty, non-numeric or
   * out-of-range input. Store fields may be null and pass through unchanged.
   */
  fun toDorveToBody(
    unitId: String,
    conceptCode: String,
    storeName: String?,
    address: String?,
    telephone: String?,
    storeId: Long?
  ): DorveToBody {
    // Only eventId is read from metadata. eventName is always empty, and occasion,
    // specialRequest, reservationArea, timeSlot, source and callAhead are not carried over.
    return DorveToBody(
      storeId = storeId,
      storeName = storeName,
      address = address,
      telephone = telephone,
      conceptId = conceptCode.toInt(),
      unitId = unitId.toInt(),
      eventId = metadata.eventId,
      eventName = "",
      eventDate = this.reservationDate,
      firstName = this.firstName,
      lastName = this.lastName,
      mobileNumber = this.mobileNumber,
      email = this.emailAddress,
      partySize = this.partySize,
      receivePromotions = this.marketingOptIn
    )
  }
}
