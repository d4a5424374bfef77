/*
 * Turns loyalty timeline events and reward values into display strings and icons. Each formatter
 * takes a lambda that supplies an Android Context and calls it only when it needs a resource
 * string or drawable. Expiry wording compares dates with LocalDateTime.now(), so results depend on
 * the current clock. A first transaction whose redeemed value is -1 marks a redemption, which
 * changes the date label and the icon and puts a minus sign before amounts.
 */
package com.normerio.domain.logic

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import com.normerio.domain.model.loyalty.TimeLineEvent
import com.normerio.domain.model.loyalty.WalletCode
import androidx.core.content.ContextCompat
import resources.DrawableResIds
import resources.StringResIds
import java.time.LocalDateTime

object LoyaltyPointsLogic {

    /**
     * Only reward and bonus-point wallet codes get a label. Redemption comes first and shows the
     * transaction date. Next, a future expiration date gives the "expires on" text and a past or
     * current one gives "expired on". Every other case returns an empty string.
     */
    fun formatDate(event: TimeLineEvent, withContext: () -> Context): String {
        val stringResId = when {
            event.walletCode.isRewardWalletCode() || event.walletCode.isBonusPoints() ->
                when {
                    event.transactions.firstOrNull()?.redeemed == -1
                            && event.transactionDate != null ->
                        withContext().getString(
                            StringResIds.REDEEMED_EXPIRY_DATE,
                            event.transactionDate.formatLoyaltyRewardExpirationDate()
                        )

                    event.expirationDate != null
                            && event.expirationDate.isAfter(
                        LocalDateTime.now()
                    ) ->
                        withContext().getString(
                            StringResIds.EXPIRES_ON_DATE,
                            event.expirationDate.formatLoyaltyRewardExpirationDate()
                        )

                    event.expirationDate != null -> withContext().getString(
                        StringResIds.EXPIRED_ON_DATE,
                        event.expirationDate.formatLoyaltyRewardExpirationDate()
                    )

                    else -> null
                }

            else -> null
        }
        return stringResId ?: ""
    }

    /**
     * Branch order matters: an expired, unredeemed event shows the expired icon even when it is a
     * reward, and a redemption overrides the wallet's own image identifier.
     */
    fun determineTransactionImageRes(
        event: TimeLineEvent,
        withContext: () -> Context
    ): Drawable {
        val drawableId = when {
            hasExpiredDate(event) -> DrawableResIds.EXPIRED

            event.transactions.firstOrNull()?.redeemed?.let { it == -1 } == true -> DrawableResIds.DEFAULT

            event.walletCode.identifier() == WalletCode.ImageIdentifier.REWARD -> DrawableResIds.REWARD

            event.walletCode.identifier() == WalletCode.ImageIdentifier.BOOMERANG -> DrawableResIds.DEFAULT

            event.walletCode.identifier() == WalletCode.ImageIdentifier.CONVERSION -> DrawableResIds.CONVERSION

            event.walletCode.identifier() == WalletCode.ImageIdentifier.BAG -> DrawableResIds.BAG

            else -> DrawableResIds.DEFAULT
        }
        // The non-null assertion throws if the drawable cannot be loaded.
        return ContextCompat.getDrawable(withContext(), drawableId)!!
    }

    /**
     * A null date returns an empty string without calling the Context lambda; a date equal to now
     * counts as expired.
     */
    fun formatRewardExpiryDate(
        date: LocalDateTime?,
        withContext: () -> Context
    ): String {
        if (date == null) return ""
        val stringId = if (date.isAfter(LocalDateTime.now())) {
            StringResIds.EXPIRES_ON_DATE
        } else {
            StringResIds.EXPIRED_ON_DATE
        }
        return withContext().getString(stringId, date.formatLoyaltyRewardExpirationDate())
    }

    fun formatPointsUntilReward(
        points: Int,
        withContext: () -> Context
    ): String =
        withContext().getString(
            StringResIds.POINTS_UNTIL_REWARD,
            points.toString()
        )

    fun formatProgressHeader(
        userPoints: Int,
        withContext: () -> Context
    ): String =
        withContext().getString(StringResIds.PROGRESS_HEADER, userPoints.toString())

    /**
     * A null expiration date never counts as expired, and neither does a redeemed reward.
     */
    fun hasExpiredDate(event: TimeLineEvent) =
        event.expirationDate?.isBefore(LocalDateTime.now()) == true && !event.isRedeemedReward

    /**
     * Conversion and reward codes show the reward value as currency, with a leading "-" for
     * redemptions, and return an empty string when rewardValue is null. Visit-bonus and
     * qualified-purchase codes show accrued points. The default Context is null, which turns off
     * the zero-amount text.
     */
    fun formatActivityAmounts(
        event: TimeLineEvent,
        withContext: () -> Context? = { null }
    ): String {
        return when (event.walletCode) {
            WalletCode.CONVERSION_TEN_OFF,
            WalletCode.CSR_CONVERSION_TEN_OFF,
            WalletCode.CONVERSION_FIVE_OFF,
            WalletCode.CSR_CONVERSION_FIVE_OFF,
            WalletCode.CONVERSION_TWENTY_OFF,
            WalletCode.CSR_CONVERSION_TWENTY_OFF,
            WalletCode.CONVERSION_FORTY_OFF,
            WalletCode.CSR_CONVERSION_FORTY_OFF,
            WalletCode.REWARD_TEN_OFF,
            WalletCode.REWARD_TWENTY_OFF,
            WalletCode.REWARD_FORTY_OFF,
            WalletCode.REWARD_FIVE_OFF -> {
                val builder = StringBuilder()
                event.rewardValue?.let { amount ->
                    if (event.transactions.firstOrNull()?.redeemed?.let {
                            it == -1
                        } == true) {
                        builder.append("-")
                            .append(formatRewardAmountConditionally(amount, withContext()))

                    } else {
                        builder.append(formatRewardAmountConditionally(amount, withContext()))
                    }
                }
                builder.toString()
            }

            WalletCode.ANNUAL_VISITS_BONUS_3,
            WalletCode.ANNUAL_VISITS_BONUS_6,
            WalletCode.ANNUAL_VISITS_BONUS_9,
            WalletCode.ANNUAL_VISITS_BONUS_52,
            WalletCode.QUALIFIED_PURCHASE -> {
                val builder = StringBuilder()
                // Zero or negative accruals give an empty string, not "0".
                if (event.accrued > 0) {
                    builder.append(event.accrued)
                }
                builder.toString()
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Truncates toward zero: 12.99 becomes $12.
     */
    fun formatRewardAmountToSingle(rewardValue: Double): String {
        return "$${rewardValue.toInt()}"
    }

    /**
     * The list also holds qualified purchase, welcome, special-offer and earned-item codes, so
     * formatDate labels them as rewards too. A new list is built on each call.
     */
    fun WalletCode.isRewardWalletCode() = listOf(
        WalletCode.REWARD_FIVE_OFF,
        WalletCode.REWARD_TEN_OFF,
        WalletCode.REWARD_TWENTY_OFF,
        WalletCode.REWARD_FORTY_OFF,
        WalletCode.CONVERSION_TEN_OFF,
        WalletCode.CSR_CONVERSION_TEN_OFF,
        WalletCode.CONVERSION_FIVE_OFF,
        WalletCode.CSR_CONVERSION_FIVE_OFF,
        WalletCode.CONVERSION_TWENTY_OFF,
        WalletCode.CSR_CONVERSION_TWENTY_OFF,
        WalletCode.CONVERSION_FORTY_OFF,
        WalletCode.CSR_CONVERSION_FORTY_OFF,
        WalletCode.QUALIFIED_PURCHASE,
        WalletCode.WELCOME_TEN_OFF,
        WalletCode.SPECIAL_OFFER_FIFTEEN_OFF,
        WalletCode.NORMERIO_ONION_EARNED,
        WalletCode.CALAMARI_EARNED,
        WalletCode.BANGBANG_SHRIMP_EARNED
    ).contains(this)

    @SuppressLint("DefaultLocale")
    fun formatRewardAmountConditionally(rewardValue: Double?, withContext: Context? = null): String {
        // Zero uses the resource string only when a Context is given; otherwise it falls through
        // and renders as $0.
        if (rewardValue == 0.0 && withContext != null) return withContext.getString(StringResIds.ZERO_REWARD_AMOUNT)

        val builder = StringBuilder()
        builder.append("$")
        // Whole amounts drop decimals, so 5.0 gives $5 and 5.5 gives $5.50. The default locale
        // sets the decimal separator. A null value fails this check and reaches the %.2f branch.
        if (rewardValue?.rem(1.0) == 0.0) {
            val formattedAmount = String.format("%.0f", rewardValue)
            builder.append(formattedAmount)
        } else {
            val formattedAmount = String.format("%.2f", rewardValue)
            builder.append(formattedAmount)
        }
        return builder.toString()
    }
}
