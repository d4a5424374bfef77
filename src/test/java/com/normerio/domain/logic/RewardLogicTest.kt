/*
 * Checks three things: how a selected wallet reward is paired with a basket qualifying reward
 * through its external reference, how transaction codes resolve to WalletCode, and how basket
 * discounts are told apart by type.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.Discount
import com.normerio.domain.model.QualifyingReward
import com.normerio.domain.model.loyalty.WalletCode
import com.normerio.domain.model.loyalty.WalletReward
import com.normerio.network.dto.loyalty.TransactionDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RewardLogicTest {
    private fun walletReward(name: String, number: Long) =
        WalletReward(null, name, number, 10, number, null, null, null, null, 10.0, emptyList(), "")

    /**
     * Only the external reference and the id vary; the id also feeds the reward's name and its ref
     * string.
     */
    private fun qualifying(reference: String?, id: Long) = QualifyingReward(
        null, null, true, null, "reward $id", null, reference, null, null, null, null, null, null, 1, "ref$id", id, null, null, null, null,
    )

    @Test
    fun walletRewardFindsTheBasketRewardOfAnyWalletRewardWithTheSameName() {
        // The selected reward is 5001, and 5002 has the same name apart from case.
        val selected = walletReward("\$10 Off", 5001)
        val wallet = listOf(selected, walletReward("\$10 OFF", 5002), walletReward("Free Onion", 5003))
        val qualifying = listOf(qualifying("CH-5003", 1), qualifying("CH-5002", 2), qualifying("CH_5001", 3))
        // The first qualifying reward whose reference number belongs to a reward with the same
        // name is returned, here 5002 with id 2. The 5003 reference is skipped because its reward
        // has another name.
        assertEquals(2L, retrieveQualifyingRewardWithCheetahReward(selected, wallet, qualifying)?.rewardid)
        // When no reference matches a same-named reward, and a reference is null, the result is
        // null.
        assertNull(retrieveQualifyingRewardWithCheetahReward(selected, wallet, listOf(qualifying("CH-5003", 1), qualifying(null, 4))))
        // A reference with no digits is passed over, and the match goes on to 5002.
        assertEquals(2L, retrieveQualifyingRewardWithCheetahReward(selected, wallet, listOf(qualifying("FREE-ONION", 5), qualifying("CH-5002", 2)))?.rewardid)
        // Only the digits are kept, so CH-50-02 reads as 5002.
        assertEquals(5002L, qualifying("CH-50-02", 2).extReferenceAsLong())
    }

    @Test
    fun walletCodesResolveFromTransactionsAndOnlyAnnualBonusesCountAsBonusPoints() {
        // A listed code resolves to its constant, and an unlisted code falls back to UNKNOWN.
        assertEquals(WalletCode.ANNUAL_VISITS_BONUS_6, WalletCode.resolve(TransactionDto(walletCode = 506)))
        assertEquals(WalletCode.UNKNOWN, WalletCode.resolve(TransactionDto(walletCode = 999)))
        assertTrue(WalletCode.ANNUAL_VISITS_BONUS_52.isBonusPoints())
        assertFalse(WalletCode.REWARD_TEN_OFF.isBonusPoints())
    }

    @Test
    fun basketDiscountsAreToldApartByTypeIgnoringCase() {
        val discounts = listOf(Discount(5f, "Spring promo", "COUPON"), Discount(10f, "\$10 reward", "loyalty"), Discount(2f, "Second", "Coupon"))
        // The type comparison ignores case. With two coupons present, the first one listed is
        // returned.
        assertEquals("Spring promo", discounts.getCouponAppliedDiscount()?.description)
        assertEquals("\$10 reward", discounts.getLoyaltyRewardDiscount()?.description)
        // A discount with a null type matches neither kind, and a null list yields null.
        assertNull(listOf(Discount(1f, "Staff", null)).getCouponAppliedDiscount())
        assertNull(null.getLoyaltyRewardDiscount())
    }
}
