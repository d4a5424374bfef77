/*
 * Wraps a non-null list of BillingScheme entries in one value.
 */
package com.normerio.domain.model

data class BillingSchemes
    (
    val schemes: List<BillingScheme>
)
