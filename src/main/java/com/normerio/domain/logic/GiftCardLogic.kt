/*
 * Length and balance rules for gift cards. Card numbers are compared with spaces removed, and
 * balances are capped to what is left to pay or summed through calculateTotal.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.Balance
import com.normerio.domain.model.GiftCard

const val GIFT_CARD_ENTRY_LENGTH_CHARACTER_COUNT = 23

const val PIN_LENGTH_CHARACTER_COUNT = 4

/**
 * Together with the 19-character card length, these four positions add up to the 23-character
 * entry length.
 */
val GIFT_CARD_DELIMINATOR_SPACE_ARR = arrayOf(4, 9, 14, 19)

fun String?.isGiftCardLengthValid() =
    (this?.replace(" ", "")?.length ?: 0) == GIFT_CARD_LENGTH

fun String?.isPinLengthValid() = this?.length == PIN_LENGTH_CHARACTER_COUNT

fun Balance.isValidGiftCardBalance() = balance > 0.0f

/**
 * Returns the smaller of the balance and the remaining basket total.
 */
fun GiftCard.getDisplayBalance(remainingBasketTotal: Float): Float =
    if (remainingBasketTotal >= balance) balance
    else remainingBasketTotal

fun GiftCard.lastFour() = cardNumber.filter { it.isDigit() }.takeLast(PIN_LENGTH_CHARACTER_COUNT)

fun List<GiftCard>.totalBalance() = map { it.balance }.calculateTotal()

private const val GIFT_CARD_LENGTH = 19
