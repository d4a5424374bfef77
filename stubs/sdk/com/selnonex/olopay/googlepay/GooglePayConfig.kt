// Stand-in for the card-payment SDK (Olo Pay, under com.selnonex.olopay), which no registry serves: how the
// Google Pay sheet is set up.
package com.selnonex.olopay.googlepay

enum class GooglePayEnvironment { Production, Test }

data class GooglePayConfig(
    val environment: GooglePayEnvironment,
    val companyName: String,
    val existingPaymentMethodRequired: Boolean = true,
)
