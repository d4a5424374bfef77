/*
 * Holds registration details sent as JSON. The annotated fields use lowercase keys, while source,
 * mobileOptIn and emailToSend keep their property names as keys. Only homePhoneNumberText is
 * non-null.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as FieldName

/**
 * Defaults are emailOptIn true, mobileOptIn false and null for the four address fields; they apply
 * only when a caller or parser omits the value.
 */
@JsonClass(generateAdapter = true)
class RegisterInfoBody(
  @field:FieldName(name = "brandconceptid")
  val brandConceptId: Int?,
  val source: String?,
  @field:FieldName(name = "firstname")
  val firstName: String?,
  @field:FieldName(name = "lastname")
  val lastName: String?,
  @field:FieldName(name = "addressline1text")
  val addressLine1Text: String? = null,
  @field:FieldName(name = "cityname")
  val cityName: String? = null,
  @field:FieldName(name = "statename")
  val stateName: String? = null,
  @field:FieldName(name = "postalcode")
  val postalCode: String? = null,
  @field:FieldName(name = "emailaddresstext")
  val emailAddressText: String?,
  @field:FieldName(name = "emailoptin")
  val emailOptIn: Boolean? = true,
  @field:FieldName(name = "homephonenumbertext")
  val homePhoneNumberText: String,
  val mobileOptIn: Boolean? = false,
  val emailToSend: String?,
  @field:FieldName(name = "optindatetime")
  val optInDateTime: String?
)
