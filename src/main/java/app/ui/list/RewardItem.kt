/*
 * Reward row: isFirstItem and isLastItem map onto the base top and bottom flags, and the title
 * becomes the primary message. The location value is stored, but no getter in this class reads it.
 */
package app.ui.list

import android.graphics.drawable.Drawable

class RewardItem(
    isFirstItem: Boolean,
    isLastItem: Boolean,
    title: String,
    colorDivider: Int,
    private val isExpiredDate: Boolean,
    private val isRedeemedReward: Boolean,
    private val iconRes: Drawable?,
    private val location: String,
    private val expiry: String,
    private val rewardValue: String
) : BaseListItem(title, isFirstItem, isLastItem, colorDivider) {

    fun getExpiry(): String = expiry

    /**
     * The expiry is shown only when its text has a non-blank character and the reward is not
     * redeemed, so an expiry of " " hides it.
     */
    fun isExpiryShown() = expiry.isNotBlank() && !isRedeemedReward

    fun getIconRes() = iconRes

    fun isExpiresDate() = isExpiredDate

    fun getRewardValue() = rewardValue

    fun getTitle(): String {
        return getPrimaryMessage()
    }

    /**
     * The output leaves out the title, location and divider colour.
     */
    override fun toString(): String {
        return "ActivityUIModel(" +
                "isRedeemedReward=$isRedeemedReward, " +
                "iconRes=$iconRes, " +
                "isExpiresDate=$isExpiredDate, " +
                "expiry='$expiry', " +
                "rewardValue='$rewardValue')"
    }
}
