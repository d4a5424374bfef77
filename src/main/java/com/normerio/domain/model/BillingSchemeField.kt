/*
 * One input field of a billing scheme, with its length bounds and mandatory flag.
 */
package com.normerio.domain.model

data class BillingSchemeField
    (
    val isMandatory: Boolean,
    val label: String,
    val maxLength: Int,
    val minLength: Int,
    val type: String
)
