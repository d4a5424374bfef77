package com.normerio.domain.model

/** One name and value setting of a billing scheme, e.g. the wallet a scheme pays through. */
data class BillingSchemeSettings(
    val name: String,
    val value: String,
)
