/*
 * Checks how a basket is split across payment methods, how gift cards are picked to cover an
 * amount, how methods become billing request bodies, and how a default saved account is chosen.
 * disbursePayments writes amount and tip into the method objects in place, so the assertions read
 * those fields after the call.
 */
package com.normerio.domain.model

import com.normerio.network.bodyhelpers.BillingField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PaymentMethodLogicTest {
    /**
     * Builds a saved account that defaults to the credit-card type; only the id, the type and the
     * default flag vary.
     */
    private fun account(id: Long?, type: String = "creditcard", default: Boolean = false) =
        Account(id, type, null, "1111", "Visa", "Visa 1111", "12/30", default, true)

    @Test
    fun giftCardsPayFirstInListOrderAndTheCardTakesTheRest() {
        val first = GiftCard(cardNumber = "1", pin = "1", balance = 10f)
        val second = GiftCard(cardNumber = "2", pin = "2", balance = 8f)
        val card = CreditCard(cardNumber = "4111111111111111", cvv = "123", expiryMonth = 1, expiryYear = 30, zip = "33601")
        // The credit card is listed first, yet the gift cards still pay first and in list order.
        listOf(card, first, second).disbursePayments(basketTotal = 25f, tipTotal = 0f)
        // Of the 25, the gift cards pay 10 and 8, and the card pays the remaining 7.
        assertEquals(listOf(10f, 8f, 7f), listOf(first.amount, second.amount, card.amount))
        // With a zero tip, the card's tip is 0.
        assertEquals(0f, card.tip)

        val covering = GiftCard(cardNumber = "3", pin = "3", balance = 30f)
        val saved = account(7)
        // A 30 gift card covers both the 20 basket and the 4 tip, which total 24.
        listOf(covering, saved).disbursePayments(basketTotal = 20f, tipTotal = 4f)
        // The saved account is left with no amount and no tip.
        assertEquals(listOf(20f, 4f, 0f, 0f), listOf(covering.amount, covering.tip, saved.amount, saved.tip))
    }

    @Test
    fun theFewestGiftCardsAreChosenLowestBalanceFirst() {
        val cards = listOf(20f, 5f, 10f).map { GiftCard(cardNumber = "$it", pin = "0000", balance = it) }
        // Cards are taken from the lowest balance up until the amount is covered: 5, then 10,
        // reach 15, which covers 12.
        assertEquals(listOf(5f, 10f), cards.getMinimumCountGiftCards(12f).map { it.balance })
        // When the cards together fall short, every card is returned in ascending balance order.
        assertEquals(listOf(5f, 10f, 20f), cards.getMinimumCountGiftCards(100f).map { it.balance })
        // An empty list gives an empty result.
        assertTrue(emptyList<GiftCard>().getMinimumCountGiftCards(10f).isEmpty())
    }

    @Test
    fun billingBodiesPutTheCardFirstAndSendGiftCardsAsStoredValueFields() {
        val gift = GiftCard(cardNumber = "6006 4910 0000 1234", pin = "4321", balance = 10f, amount = 10f, billingSchemeid = 3)
        val card = CreditCard(cardNumber = "4111111111111111", cvv = "123", expiryMonth = 4, expiryYear = 29, zip = "33601", setDefault = true, amount = 5f)
        // The card body comes first even though the gift card was listed first.
        val (cardBody, giftBody) = listOf(gift, card).toBillingFields()
        // An expiry year of 29 is sent as 2029, and setDefault becomes saveonfile "true".
        assertEquals(listOf("creditcard", "4111111111111111", "2029", "true", "33601"),
            listOf(cardBody.billingmethod, cardBody.cardnumber, cardBody.expiryyear.toString(), cardBody.saveonfile, cardBody.zip))
        // The gift card is sent as storedvalue with its billing scheme id and is not saved on
        // file.
        assertEquals(listOf("storedvalue", "3", "false"), listOf(giftBody.billingmethod, giftBody.billingschemeid, giftBody.saveonfile))
        // The card number loses its spaces and is sent as a "number" billing field next to the
        // pin.
        assertEquals(listOf(BillingField("number", "6006491000001234"), BillingField("pin", "4321")), giftBody.billingfields)

        val saved = account(9).apply { cvv = "999"; amount = 12f }
        // A saved account is sent by its id as billingaccount, carrying the cvv that was set on
        // it.
        val savedBody = listOf<PaymentMethod>(saved).toBillingFields().single()
        assertEquals(listOf("billingaccount", 9L, "999"), listOf(savedBody.billingmethod, savedBody.billingaccountid, savedBody.cvv))
    }

    @Test
    fun theDefaultAccountFallsBackToTheFirstCreditCard() {
        val gift = account(1, type = "giftcard")
        val card = account(2)
        // When no account is marked default, the first credit-card account wins, even when a
        // gift-card account comes before it.
        assertEquals(card, listOf(gift, card).getDefaultMethod())
        val marked = gift.copy(isDefault = true)
        // An account marked default wins regardless of its type or position.
        assertEquals(marked, listOf(card, marked).getDefaultMethod())
        // A list holding only a gift-card account gives null.
        assertEquals(null, listOf(gift).getDefaultMethod())
    }
}
