/*
 * Read-only reward detail row: isFirstItem and isLastItem map onto the base top and bottom flags,
 * and the title becomes the primary message. Being open, it can be subclassed.
 */
package app.ui.list

open class RewardDetailItem(
    title: String,
    isFirstItem: Boolean,
    isLastItem: Boolean,
    private val rewardAmount: String,
    private val expiration: String,
    private val background: Int,
    private val brand: String,
    colorDivider: Int,
    private val isOtherBrandVisible: Boolean
) : BaseListItem(title, isFirstItem, isLastItem, colorDivider) {

    fun getBrand(): String = brand

    fun getExpiration(): String = expiration

    fun getBackgroundRes(): Int {
        return background
    }

    fun isOtherBrandVisible() = isOtherBrandVisible

    fun getRewardAmount() = rewardAmount

    fun getTitle(): String {
        return getPrimaryMessage()
    }
}
