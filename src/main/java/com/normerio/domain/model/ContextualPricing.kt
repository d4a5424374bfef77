/*
 * Holds two optional pricing flags, which default to null when omitted.
 */
package com.normerio.domain.model

data class ContextualPricing(
    val isPosValidated: Boolean? = null ,
    val isSyndicated: Boolean? = null
)
