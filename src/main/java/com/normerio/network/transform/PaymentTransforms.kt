/*
 * Converts payment network DTOs into domain models: billing schemes with their accounts, fields,
 * settings and type, saved billing accounts with balances, and applied rewards.
 * transformBillingSchemes maps each scheme through transformBillingScheme, which calls the
 * account, field, settings and type converters in turn, so nested data flows down one call chain
 * with no shared state. Nulls are handled field by field: a missing top-level list becomes an
 * empty list, missing nested lists stay null, and several account strings fall back to empty
 * strings.
 */
package com.normerio.network.transform

import com.normerio.domain.model.Account
import com.normerio.domain.model.Balance
import com.normerio.domain.model.BillingScheme
import com.normerio.domain.model.BillingSchemeField
import com.normerio.domain.model.BillingSchemeSettings
import com.normerio.domain.model.BillingSchemeType
import com.normerio.domain.model.BillingSchemes
import com.normerio.domain.model.QualifyingReward
import com.normerio.network.dto.basket.AppliedrewardDto
import com.normerio.network.dto.payment.AccountDto
import com.normerio.network.dto.payment.AccountsDto
import com.normerio.network.dto.payment.BalanceDto
import com.normerio.network.dto.payment.BillingSchemeFieldDto
import com.normerio.network.dto.payment.BillingSchemeSettingsDto
import com.normerio.network.dto.payment.BillingSchemesDto
import com.normerio.network.dto.payment.BillingschemeDto

/**
 * The receiver may be null; a null DTO or a null billingschemes list yields BillingSchemes with an
 * empty schemes list, never a null one.
 */
fun BillingSchemesDto?.transformBillingSchemes(): BillingSchemes =
    BillingSchemes(
        schemes = this?.billingschemes?.map { it.transformBillingScheme() } ?: listOf(),
    )

/**
 * Unlike the top-level list, absent accounts, fields and billingsettings stay null here; type
 * comes from a lookup by API string and is null when no enum constant matches.
 */
fun BillingschemeDto.transformBillingScheme(): BillingScheme =
    BillingScheme(
        accounts = this.accounts?.map { it.transformAccount() },
        isBalanceCheckable = this.cancheckbalance,
        fields = this.fields?.map { it.transformBillingSchemeField() },
        billingSettings = this.billingsettings?.map { it.transformBillingSchemeSettings() },
        id = this.id,
        name = this.name,
        isFullAddressCollectionSupported = this.supportsfulladdresscollection,
        isSaveOnFileSupported = this.supportssaveonfile,
        isOloPaySupport = this.supportsolopay,
        type = this.type.transformBillingSchemeType()
    )

fun AccountsDto.transformAccounts(): List<Account> {
    // A missing billingaccounts list gives an empty list, so callers can iterate without a null
    // check.
    return billingaccounts?.map { it.transformAccount() } ?: listOf()
}

/**
 * accountType, cardSuffix, cardType, description and expiration become "" when null; accountID,
 * isDefault and isRemovable are copied as they are, and balance stays null when the DTO has none.
 */
fun AccountDto.transformAccount(): Account = Account(
    accountID = this.accountid,
    accountType = this.accounttype.orEmpty(),
    balance = this.balance?.transformBalance(),
    cardSuffix = this.cardsuffix.orEmpty(),
    cardType = this.cardtype.orEmpty(),
    description = this.description.orEmpty(),
    expiration = this.expiration.orEmpty(),
    isDefault = this.isdefault,
    isRemovable = this.removable
)

/**
 * Balance, success and message pass through unchanged.
 */
fun BalanceDto.transformBalance(): Balance = Balance(
    success = this.success,
    message = this.message,
    balance = this.balance
)

fun BillingSchemeFieldDto.transformBillingSchemeField(): BillingSchemeField =
    BillingSchemeField(
        isMandatory = this.isMandatory,
        label = this.label,
        maxLength = this.maxlength,
        minLength = this.minlength,
        type = this.type,
    )

fun BillingSchemeSettingsDto.transformBillingSchemeSettings(): BillingSchemeSettings =
    BillingSchemeSettings(
        name = this.name,
        value = this.value
    )

/**
 * Scans every BillingSchemeType constant and compares its apiValue to this string with exact,
 * case-sensitive equality, returning the first match.
 */
fun String.transformBillingSchemeType(): BillingSchemeType? {
    BillingSchemeType.values().forEach { billingSchemeType ->
        if (billingSchemeType.apiValue == this) {
            return billingSchemeType
        }
    }
    // Reached only when no constant's apiValue equals the string, so an unknown or differently
    // cased type maps to null.
    return null
}

/**
 * Copies each AppliedrewardDto field into QualifyingReward with the same mapping as
 * transformQualifyingReward, so applied and qualifying rewards end up as one domain type.
 */
fun AppliedrewardDto.transformReward(): QualifyingReward {
    return QualifyingReward(
        applied = applied,
        availableOffline = availableoffline,
        availableOnline = availableonline,
        categories = categories,
        description = description,
        expirationDate = expirationdate,
        externalReference = externalreference,
        finePrint = fineprint,
        imageurl = imageurl,
        items = items,
        label = label,
        membershipid = membershipid,
        quantityApplied = quantityapplied,
        quantityAvailable = quantityavailable,
        reference = reference,
        rewardid = rewardid,
        type = type,
        validMinutes = validminutes,
        value = value,
        vendorRefs = vendorrefs,
    )
}
