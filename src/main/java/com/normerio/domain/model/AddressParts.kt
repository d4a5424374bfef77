/*
 * Holds an address split into nullable parts; only city can be reassigned.
 */
package com.normerio.domain.model

data class AddressParts
(
    val streetNumber: String?, val route: String?,
    var city: String?, val state: String?,
    val zipCode: String?,
)
