/*
 * Combines five LiveData sources into one nullable PointsItem for a loyalty points row. Each
 * source's handler swaps its new value into a snapshot of the other sources' current values and
 * calls publishState. publishState emits null while any of the four numeric inputs is missing;
 * otherwise it rebuilds the item with text formatted by LoyaltyPointsLogic. hasRewards is
 * optional, and the two click callbacks are passed through unchanged.
 */
package app.ui.rewards

import android.content.Context
import com.normerio.R
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.ui.list.PointsItem
import com.normerio.domain.logic.LoyaltyPointsLogic

/**
 * withContext is called during each publish rather than stored, so strings are resolved against
 * whatever Context it returns at that moment.
 */
class LoyaltyUiState(
     private val rewardValue: LiveData<Double?>,
     private val currentUserPoints: LiveData<Int?>,
     private val maximumPointsLimit: LiveData<Int?>,
     private val pointsUntilRewards: LiveData<Int>,
     private val hasRewards: LiveData<Boolean>,
     private val moreInfoClick: () -> Unit,
     private val primaryCtaClicked: () -> Unit,
    private val withContext: () -> Context
) : MediatorLiveData<PointsItem?>() {

    /**
     * The registration order does not affect the result, because every emission rebuilds from a
     * full snapshot of all five sources.
     */
    init {
        addSource(currentUserPoints) { onUserPointsChanged(it) }
        addSource(pointsUntilRewards) { onPointsUntilRewardChanged(it) }
        addSource(maximumPointsLimit) { onMaxPointsChanged(it) }
        addSource(rewardValue) { onRewardValueChanged(it) }
        addSource(hasRewards) { onHasRewardsChanged(it) }
    }

    private fun onHasRewardsChanged(rewardsAvailable: Boolean?) {
        publishState(
            currentUserPoints.value,
            pointsUntilRewards.value,
            maximumPointsLimit.value,
            rewardValue.value,
            rewardsAvailable
        )
    }

    private fun publishState(
        userPoints: Int?,
        pointsUntilReward: Int?,
        maxPoints: Int?,
        rewardValue: Double?,
        hasRewards: Boolean?
    ) {
        // hasRewards is deliberately outside this check. Example: points 120, until 30, max 150,
        // reward 5.0 and hasRewards null still build an item, with hasRewards false.
        if (userPoints == null || pointsUntilReward == null || maxPoints == null || rewardValue == null ) {
            // Unlike LocationHelper, which keeps its last value, this clears to null, so observers
            // see the row disappear when any required input becomes null.
            value = null
            return
        }

        // Title text comes from userPoints and body text from pointsUntilReward. The reward amount
        // is formatted twice, once for display and once inside the accessibility description.
        val data = PointsItem(
            title = LoyaltyPointsLogic.formatProgressHeader(userPoints,withContext),
            body = LoyaltyPointsLogic.formatPointsUntilReward(pointsUntilReward,withContext),
            userPoints = userPoints,
            maximumPoints = maxPoints,
            rewardValue = LoyaltyPointsLogic.formatRewardAmountToSingle(rewardValue),
            onInfoClicked = moreInfoClick,
            hasRewards = hasRewards == true,
            primaryCtaClicked = primaryCtaClicked,
            contentDescriptionReward = withContext().getString(
                R.string.loyalty_points_content_description,
                LoyaltyPointsLogic.formatRewardAmountToSingle(rewardValue)
            )

        )
        // A new PointsItem is assigned on every complete snapshot, even when the inputs equal the
        // previous ones.
        value = data
    }

    /**
     * This handler and the three below follow the same pattern as onHasRewardsChanged, each
     * replacing only the argument for its own source.
     */
    private fun onUserPointsChanged(
        points: Int?
    ) {
        publishState(
            points,
            pointsUntilRewards.value,
            maximumPointsLimit.value,
            rewardValue.value,
            hasRewards.value
        )
    }

    private fun onPointsUntilRewardChanged(
        pointsUntilReward: Int?
    ) {
        publishState(
            currentUserPoints.value,
            pointsUntilReward,
            maximumPointsLimit.value,
            rewardValue.value,
            hasRewards.value
        )
    }

    private fun onMaxPointsChanged(
        maxPoints: Int?
    ) {
        publishState(
            currentUserPoints.value,
            pointsUntilRewards.value,
            maxPoints,
            rewardValue.value,
            hasRewards.value
        )
    }

    private fun onRewardValueChanged(
        amount: Double?
    ) {
        publishState(
            currentUserPoints.value,
            pointsUntilRewards.value,
            maximumPointsLimit.value,
            amount,
            hasRewards.value
        )
    }

}
