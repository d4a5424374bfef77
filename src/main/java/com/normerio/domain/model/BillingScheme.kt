/*
 * Describes one billing scheme: its id and name, its support flags, an optional type, and nullable
 * lists of accounts, fields and settings.
 */
package com.normerio.domain.model

data class BillingScheme
    (
    val accounts: List<Account>?,
    val isBalanceCheckable: Boolean,
    val fields: List<BillingSchemeField>?,
    val billingSettings: List<BillingSchemeSettings>?,
    val id: Long,
    val name: String,
    val isFullAddressCollectionSupported: Boolean,
    val isSaveOnFileSupported: Boolean,
    val isOloPaySupport: Boolean,
    val type: BillingSchemeType?
)
