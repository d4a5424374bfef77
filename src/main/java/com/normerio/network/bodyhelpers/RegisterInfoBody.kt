package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import serialization.FieldName

/**
 * Fields with defaults can be omitted from JSON and then take these defaults rather than null.
 */
@JsonClass(generateAdapter = true)
class RegisterInfoBody(
  @field:FieldName("brandconceptid")
  val brandConceptId: Int?,
  val source: String?,
  @field:FieldName("firstname")
  val firstName: String?,
  @field:FieldName("lastname")
  val lastName: String?,
  @field:FieldName("addressline1text")
  val addressLine1Text: String? = null,
  @field:FieldName("cityname")
  val cityName: String? = null,
  @field:FieldName("statename")
  val stateName: String? = null,
  @field:FieldName("postalcode")
  val postalCode: String? = null,
  @field:FieldName("emailaddresstext")
  val emailAddressText: String?,
  @field:FieldName("emailoptin")
  val emailOptIn: Boolean? = true,
  @field:FieldName("homephonenumbertext")
  val homePhoneNumberText: String,
  val mobileOptIn: Boolean? = false,
  val emailToSend: String?,
  @field:FieldName("optindatetime")
  val optInDateTime: String?
)
