/*
 * Each function scans the schemes in list order and returns the first one that matches, or null
 * when the receiver, its list or a match is missing.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.BillingScheme
import com.normerio.domain.model.BillingSchemeType
import com.normerio.domain.model.BillingSchemes

fun BillingSchemes?.oloCardPayScheme(): BillingScheme? {
    this?.schemes?.forEach {
        if(it.type == BillingSchemeType.CREDIT_CARD && it.isOloPaySupport){
            return it
        }
    }
    return null
}

fun BillingSchemes?.googlePayScheme(): BillingScheme? {
    this?.schemes?.forEach {
        // Google Pay needs both Olo Pay support and a billing setting whose value is "GooglePay".
        if(it.type == BillingSchemeType.GOOGLE_PAY && it.isOloPaySupport && it.billingSettings?.firstOrNull { s -> s.value == "GooglePay" } != null){
            return it
        }
    }
    return null
}

fun BillingSchemes?.creditCardScheme(): BillingScheme? {
    this?.schemes?.forEach {
        // Olo Pay support is not checked here, so this may return the same scheme as
        // oloCardPayScheme, or an earlier credit card scheme that lacks that support.
        if(it.type == BillingSchemeType.CREDIT_CARD){
            return it
        }
    }
    return null
}



fun BillingSchemes?.payInStoreScheme(): BillingScheme? {
    this?.schemes?.forEach {
        if(it.type == BillingSchemeType.IN_STORE ){
            return it
        }
    }
    return null
}

fun BillingSchemes?.giftCardScheme(): BillingScheme? {
    this?.schemes?.forEach {
        if(it.type == BillingSchemeType.GIFT_CARD ){
            return it
        }
    }
    return null
}
