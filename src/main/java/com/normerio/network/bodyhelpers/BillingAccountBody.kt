/*
 * Carries an amount, billing scheme, card and address values as one object that Moshi converts to
 * and from JSON; every property is nullable and defaults to null.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass

/**
 * Property order here must match the name table, mask bits and constructor arguments in
 * BillingAccountBodyJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class BillingAccountBody(
    val amount: Float? = null,
    val tipportion: Float? = null,
    val billingschemeid: String? = null,
    val billingmethod: String? = null,
    val billingfields: List<BillingField>? = null,
    val billingaccountid: Long? = null,
    val cardnumber: String? = null,
    val cardlastfour: String? = null,
    val cardtype: String? = null,
    val city: String? = null,
    val country: String? = null,
    val cvv: String? = null,
    val expirymonth: Int? = null,
    val expiryyear: Int? = null,
    val saveonfile: String? = null,
    val state: String? = null,
    val streetaddress: String? = null,
    val streetaddress2: String? = null,
    val zip: String? = null,
    var token: String? = null
)
