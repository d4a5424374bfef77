/*
 * Points row whose title is kept as the primary message. getMaximumPointsText renders the number
 * as a plain decimal string, for example 500 becomes "500".
 */
package app.ui.list

class PointsItem(
    title: String,
    private val body: String,
    private val userPoints: Int,
    private val maximumPoints: Int,
    private val rewardValue: String,
    private val onInfoClicked: () -> Unit,
    private val hasRewards: Boolean? = null,
    private val primaryCtaClicked: (() -> Unit)? = null,
    private val contentDescriptionReward: String? = null,
) : BaseItem(title) {

    fun getBody() = body

    fun getContentDescriptionReward() = contentDescriptionReward

    fun getMaximumPoints() = maximumPoints

    fun getMaximumPointsText() = "$maximumPoints"

    fun getRewardValue() = rewardValue

    fun getTitle() = getPrimaryMessage()

    fun getUserPoints() = userPoints

    /**
     * Enabled only when a CTA lambda was given and hasRewards is exactly true; a null hasRewards
     * counts as false.
     */
    fun isPrimaryCtaEnabled(): Boolean = primaryCtaClicked != null && hasRewards == true

    fun performInfoClick() {
        onInfoClicked.invoke()
    }

    /**
     * Returns null and does nothing when no CTA lambda was given.
     */
    fun performPrimaryCta() = primaryCtaClicked?.invoke()

    fun isRewardsAvailable(): Boolean = hasRewards == true
}
