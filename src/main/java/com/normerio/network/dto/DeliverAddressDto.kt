/*
 * Holds a delivery address; all eight properties are nullable but have no defaults, so each one
 * must be passed.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeliverAddressDto(
  val building: String?,
  val city: String?,
  val id: Long?,
  val isdefault: Boolean?,
  val phonenumber: String?,
  val specialinstructions: String?,
  val streetaddress: String?,
  val zipcode: String?
)
