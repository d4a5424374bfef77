/*
 * Wraps the list of billing schemes found under the billingschemes key.
 */
package com.normerio.network.dto.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillingSchemesDto(val billingschemes: List<BillingschemeDto>)
