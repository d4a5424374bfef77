/*
 * Checks the money helpers on Float amounts, pennies and gift cards. assertEquals compares Floats
 * here with no tolerance, so any rounding noise left in a result would fail.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.GiftCard
import org.junit.Assert.assertEquals
import org.junit.Test

class MoneyLogicTest {
    @Test
    fun totalsAddCentsExactly() {
        // 0.1f + 0.2f must come out as exactly 0.3f, and 10.55 + 10.5 as exactly 21.05.
        assertEquals(0.3f, listOf(0.1f, 0.2f).calculateTotal())
        assertEquals(21.05f, listOf(10.55f, 10.5f).calculateTotal())
        // A null list totals 0.
        assertEquals(0f, null.calculateTotal())
        assertEquals(29.97f, 9.99f.multiply(3))
        assertEquals(0.1f, 0.3f.subtract(0.2f))
    }

    @Test
    fun penniesSurviveFloatNoiseAndSplitBack() {
        // 0.29f must become 29 pennies, not 28 from truncating float noise.
        assertEquals(29L, 0.29f.toPennies())
        // 1205 pennies split into 12 dollars and 5 cents.
        assertEquals(12L to 5L, 1205L.penniesToDollars())
    }

    @Test
    fun currencyTextKeepsOnlyTheLastSeparatorAsDecimalPoint() {
        assertEquals(12.5f, "$12.50".sanitizeCurrencyFromString())
        // The comma in $1,234.56 is dropped, so only the last separator acts as the decimal point.
        assertEquals(1234.56f, "$1,234.56".sanitizeCurrencyFromString())
        assertEquals(0f, null.sanitizeCurrencyFromString())
    }

    @Test
    fun giftCardsCoverAtMostWhatTheBasketStillOwes() {
        val card = GiftCard(cardNumber = "6006 4910 0000 1234", pin = "1234", balance = 25f)
        // The displayed balance is the lesser of the card balance and what the basket owes: a 25
        // card against 40 shows 25, and against 12.5 shows 12.5.
        assertEquals(25f, card.getDisplayBalance(40f))
        assertEquals(12.5f, card.getDisplayBalance(12.5f))
        assertEquals("1234", card.lastFour())
        // 25 + 10.1 must total exactly 35.1.
        assertEquals(35.1f, listOf(card, card.copy(balance = 10.1f)).totalBalance())
    }
}
