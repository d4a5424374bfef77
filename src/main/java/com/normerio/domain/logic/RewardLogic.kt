/*
 * Loyalty helpers: one reads a qualifying reward's external reference as a number, the other tells
 * whether a wallet code is one of four annual-visit bonuses.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.QualifyingReward
import com.normerio.domain.model.loyalty.WalletCode

/**
 * Keeps only digits, so "abc12d3" gives 123. A reference with no digits gives null.
 */
fun QualifyingReward.extReferenceAsLong(): Long? = externalReference?.let {
    val numberString = buildString {
        it.forEach { char ->
            if (char.isDigit()) {
                this.append(char)
            }
        }
    }
    // Null when no digits remain or the number overflows Long.
    numberString.toLongOrNull()
}

fun WalletCode.isBonusPoints(): Boolean {
    return this in listOf(
        WalletCode.ANNUAL_VISITS_BONUS_3,
        WalletCode.ANNUAL_VISITS_BONUS_6,
        WalletCode.ANNUAL_VISITS_BONUS_9,
        WalletCode.ANNUAL_VISITS_BONUS_52
    )
}
