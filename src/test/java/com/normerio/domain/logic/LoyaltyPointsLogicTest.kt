/*
 * Checks how loyalty timeline events become display amounts, reward values and expiry flags. Every
 * event is built by one helper holding a single Transaction, so each test varies only the wallet
 * code, the redeemed count, the accrued points, the value and the expiry.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.loyalty.TimeLineEvent
import com.normerio.domain.model.loyalty.Transaction
import com.normerio.domain.model.loyalty.WalletCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDateTime

class LoyaltyPointsLogicTest {
    /**
     * The Boolean argument after redeemed is derived as redeemed == -1, so passing -1 marks the
     * transaction as redeemed. The other constructor arguments are fixed and are not read by the
     * assertions.
     */
    private fun event(code: WalletCode, redeemed: Int? = 0, accrued: Int = 0, value: Double? = null, expires: LocalDateTime? = null) =
        TimeLineEvent(
            "activity", "brand", "concept", expires, null, "loc", "1", null, "May",
            arrayListOf(Transaction("app", "", redeemed, redeemed == -1, "reward", accrued, "Accrual", code, value)),
        )

    @Test
    fun rewardAmountsDropWholeCentsAndShowRedemptionsAsDeductions() {
        // Whole amounts lose their cents, so 10.0 shows as $10, while 7.5 keeps two decimals as
        // $7.50.
        assertEquals("$10", LoyaltyPointsLogic.formatRewardAmountConditionally(10.0))
        assertEquals("$7.50", LoyaltyPointsLogic.formatRewardAmountConditionally(7.5))
        // A redeemed reward shows its value as a deduction with a leading minus.
        assertEquals("-$10", LoyaltyPointsLogic.formatActivityAmounts(event(WalletCode.REWARD_TEN_OFF, redeemed = -1, value = 10.0)))
        // A conversion code with a value shows that value without a sign.
        assertEquals("$5", LoyaltyPointsLogic.formatActivityAmounts(event(WalletCode.CONVERSION_FIVE_OFF, value = 5.0)))
    }

    @Test
    fun visitsShowPointsOnlyWhenSomeWereEarned() {
        // A qualifying purchase with 3 accrued points shows "3".
        assertEquals("3", LoyaltyPointsLogic.formatActivityAmounts(event(WalletCode.QUALIFIED_PURCHASE, accrued = 3)))
        // A bonus event with zero points shows an empty string.
        assertEquals("", LoyaltyPointsLogic.formatActivityAmounts(event(WalletCode.ANNUAL_VISITS_BONUS_6, accrued = 0)))
        // An UNKNOWN code also shows an empty string, even though points were accrued.
        assertEquals("", LoyaltyPointsLogic.formatActivityAmounts(event(WalletCode.UNKNOWN, accrued = 3)))
    }

    @Test
    fun rewardValueCountsOnlyForRewardCodesAndPositiveAmounts() {
        // A reward code with a positive value yields that value.
        assertEquals(10.0, event(WalletCode.REWARD_TEN_OFF, value = 10.0).rewardValue!!, 0.0)
        // A bonus code yields null even when it carries a value, and so does a reward whose value
        // is zero.
        assertNull(event(WalletCode.ANNUAL_VISITS_BONUS_3, value = 10.0).rewardValue)
        assertNull(event(WalletCode.REWARD_TEN_OFF, value = 0.0).rewardValue)
        // Only the annual-visit bonus codes count as bonus points here, and the reward codes do
        // not.
        assertTrue(WalletCode.ANNUAL_VISITS_BONUS_52.isBonusPoints())
        assertFalse(WalletCode.REWARD_FIVE_OFF.isBonusPoints())
    }

    @Test
    fun aRedeemedRewardNeverCountsAsExpired() {
        val past = LocalDateTime.now().minusDays(1)
        // With an expiry one day in the past, an unredeemed reward counts as expired.
        assertTrue(LoyaltyPointsLogic.hasExpiredDate(event(WalletCode.REWARD_TEN_OFF, expires = past)))
        // The same reward marked redeemed is not expired, and the isExpiredDate property agrees
        // with hasExpiredDate.
        assertFalse(LoyaltyPointsLogic.hasExpiredDate(event(WalletCode.REWARD_TEN_OFF, redeemed = -1, expires = past)))
        assertFalse(event(WalletCode.REWARD_TEN_OFF, redeemed = -1, expires = past).isExpiredDate)
    }
}
