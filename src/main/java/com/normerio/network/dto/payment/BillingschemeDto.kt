/*
 * Holds one billing scheme: identity, type, capability flags, and optional lists of accounts,
 * input fields and settings, which may be JSON null.
 */
package com.normerio.network.dto.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillingschemeDto(
  val accounts: List<AccountDto>?,
  val cancheckbalance: Boolean,
  val fields: List<BillingSchemeFieldDto>?,
  val billingsettings: List<BillingSchemeSettingsDto>?,
  val id: Long,
  val name: String,
  val supportsolopay: Boolean,
  val supportsfulladdresscollection: Boolean,
  val supportssaveonfile: Boolean,
  val type: String,
)
