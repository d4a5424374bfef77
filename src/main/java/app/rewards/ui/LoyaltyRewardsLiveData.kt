/*
 * Combines five LiveData inputs into one RewardsState for the rewards screen: the reward value,
 * the user's points, the points until a reward, the maximum points and the loyalty call state.
 * Each source change calls a handler that takes the new value, reads the others through .value,
 * and passes all five to renderState. renderState rebuilds the whole item list from scratch on
 * every call. The output is RewardsState.Empty until the call state is SUCCESS and all four
 * numbers are non-null. A full render holds a points header, the wallet rewards or an empty
 * message, an optional other-brand section and a dated history timeline, with strings and colors
 * taken from the Context that withContext supplies at each use.
 */
package app.rewards.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.ui.list.ButtonItem
import app.ui.list.PointsItem
import app.ui.list.RewardDetailItem
import app.ui.list.RewardItem
import app.ui.list.SectionItem
import app.ui.list.TextItem
import timber.log.Timber as AppLogger
import com.normerio.R
import com.normerio.domain.logic.LoyaltyPointsLogic
import com.normerio.domain.model.loyalty.TimeLineEvent
import com.normerio.domain.model.loyalty.WalletReward
import com.normerio.services.LoyaltyCallState
import com.normerio.ui.rewards.RewardsState
import androidx.core.content.ContextCompat
import app.ui.list.BaseItem

/**
 * As a MediatorLiveData, it observes its sources only while it has an active observer, so nothing
 * is rendered before then.
 */
class LoyaltyRewardsLiveData(
    private val rewardValue: LiveData<Double?>,
    private val currentUserPoints: LiveData<Int?>,
    private val maximumPointsLimit: LiveData<Int?>,
    private val pointsUntilRewards: LiveData<Int>,
    private val loyaltyHistory: LiveData<LoyaltyCallState>,
    private val onInfoClicked: () -> Unit,
    private val redeemRewards: () -> Unit,
    private val withContext: () -> Context
) : MediatorLiveData<RewardsState>() {

    /**
     * Registering all five sources means any single change triggers a full re-render. Several
     * renders can run in a row as each source delivers its current value on activation, and the
     * early ones yield Empty while inputs are still missing.
     */
    init {
        addSource(rewardValue) { onRewardValueChanged(it) }
        addSource(currentUserPoints) { onUserPointsChanged(it) }
        addSource(pointsUntilRewards) { onPointsUntilRewardChanged(it) }
        addSource(maximumPointsLimit) { onMaximumPointsChanged(it) }
        addSource(loyaltyHistory) { onLoyaltyStateChanged(it) }
    }

    /**
     * Each handler uses the value passed in for its own source because the callback delivers it
     * directly. The other sources are read through .value, which is null for a source that was
     * never set.
     */
    private fun onLoyaltyStateChanged(it: LoyaltyCallState?) {
        renderState(
            rewardValue = rewardValue.value,
            userPoints = currentUserPoints.value,
            pointsUntilReward = pointsUntilRewards.value,
            maximumPointsLimit = maximumPointsLimit.value,
            callState = it
        )
    }

    private fun onRewardValueChanged(it: Double?) {
        renderState(
            rewardValue = it,
            userPoints = currentUserPoints.value,
            pointsUntilReward = pointsUntilRewards.value,
            maximumPointsLimit = maximumPointsLimit.value,
            callState = loyaltyHistory.value
        )
    }

    private fun onUserPointsChanged(it: Int?) {
        renderState(
            rewardValue = rewardValue.value,
            userPoints = it,
            pointsUntilReward = pointsUntilRewards.value,
            maximumPointsLimit = maximumPointsLimit.value,
            callState = loyaltyHistory.value,
        )
    }

    private fun onPointsUntilRewardChanged(it: Int?) {
        renderState(
            rewardValue = rewardValue.value,
            userPoints = currentUserPoints.value,
            pointsUntilReward = it,
            maximumPointsLimit = maximumPointsLimit.value,
            callState = loyaltyHistory.value
        )
    }

    private fun onMaximumPointsChanged(it: Int?) {
        renderState(
            rewardValue = rewardValue.value,
            userPoints = currentUserPoints.value,
            pointsUntilReward = pointsUntilRewards.value,
            maximumPointsLimit = it,
            callState = loyaltyHistory.value
        )

    }

    private fun renderState(
        rewardValue: Double?,
        userPoints: Int?,
        pointsUntilReward: Int?,
        maximumPointsLimit: Int?,
        callState: LoyaltyCallState?
    ) {
        val results: MutableList<BaseItem> = mutableListOf()
        // Example: with 120 points, 30 until the reward, a reward value of 5.0 and a maximum of
        // 150, a call state that is not SUCCESS still publishes Empty, and so does any single null
        // number. Past this check, callState is smart-cast to SUCCESS, so its history can be read
        // below.
        if (callState !is LoyaltyCallState.SUCCESS || userPoints == null || pointsUntilReward == null || rewardValue == null || maximumPointsLimit == null) {
            value = RewardsState.Empty
            return
        }

        val title = LoyaltyPointsLogic.formatProgressHeader(userPoints, withContext)
        val until = LoyaltyPointsLogic.formatPointsUntilReward(pointsUntilReward, withContext)
        val title2 = LoyaltyPointsLogic.formatRewardAmountToSingle(rewardValue)

        // The raw userPoints and maximumPointsLimit are passed along with the formatted header
        // strings.
        val pointsItem = PointsItem(title, until, userPoints, maximumPointsLimit, title2, onInfoClicked)
        results.add(pointsItem)
        results.add(SectionItem(withContext().getString(R.string.your_rewards), false))



        // Inside this block, walletRewards, walletOtherRewards and loyaltyEvents refer to the
        // lists of the successful call's history.
        with(callState.history) {
            when {
                // With an empty wallet, the list shows a text item instead of reward rows, and no
                // redeem button is added.
                walletRewards.isEmpty() -> {
                    val emptyTitle = withContext().getString(R.string.rewards_empty_message)
                    val emptyDescription =
                        withContext().getString(R.string.rewards_empty_description)
                    results.add(TextItem(emptyTitle, emptyDescription, R.color.html_error))
                }

                else -> {
                    // Only the reward at index 0 is marked first, and none is marked last. The
                    // redeem button added next is flagged as the bottom item.
                    results.addAll(walletRewards.mapIndexed { index, reward ->
                        createRewardItem(
                            index,
                            reward,
                            reward.rewardValue,
                            isOtherBrandReward = false,
                            isOtherBrandVisible = false
                        )
                    })

                    results.add(
                        ButtonItem(
                            isTopItem = false,
                            isBottomItem = true,
                            buttonText = withContext().getString(R.string.redeem_rewards),
                            colorDivider = R.color.html_error,
                            onClick = redeemRewards

                        )
                    )
                }
            }
            // This is null when the history has no other-brand rewards, so the chain below adds
            // nothing.
            val walletOtherRewardItems = if (walletOtherRewards.isEmpty()) null else walletOtherRewards.mapIndexed { index, reward ->
                createRewardItem(
                    index,
                    reward,
                    reward.rewardValue,
                    isOtherBrandReward = true,
                    isOtherBrandVisible = true
                )
            }
            // The other-brand section, with its subheader, is added only when at least one such
            // reward exists.
            walletOtherRewardItems?.takeIf { it.isNotEmpty() }?.let {
                SectionItem(
                    subheader =  withContext().getString(R.string.rewards_other_brand),
                    subtitle = true,
                    items = it
                )
            }?.let { results.add(it) }
        }

        // The state is published once without the details section and then again with it, so
        // observers see two emissions per render. The first one carries a copy of the list, and the
        // second one carries the list with the details section appended.
        value = RewardsState.Results(results.toMutableList())
        // No history yields a section without items; events lacking a date are left out
        val loyaltyEvents = if (callState.history.loyaltyEvents.isEmpty()) {
            null
        } else {
            // Example: take events A with a later date, B with no date and C with an earlier date.
            // Filtering leaves A and C, and sorting puts A first. A is then built with isFirst and
            // C with isLast, using the filtered size of two.
            callState.history.loyaltyEvents
                .filter { it.transactionDate != null }
                .sortedWith(TransactionDateComparator())
                .let { events ->
                    events.mapIndexed { index, event ->
                        createTimelineItem(index, events.size, event)
                    }
                }
        }


        // Appends the details section to the same list instance. Its items are null when the
        // history has no events.
        results.add(SectionItem(withContext().getString(R.string.details_rewards), false, items = loyaltyEvents))
        // Publishes the list instance itself, which now ends with the details section.
        value = RewardsState.Results(results)
    }

    /**
     * Position flags come from the index and the size of the filtered, sorted list, so undated
     * events do not shift them. With a single event, both flags are true. Each built item is also
     * logged through its toString.
     */
    private fun createTimelineItem(index: Int, totalCount: Int, timelineEvent: TimeLineEvent): RewardItem {
        val isFirst = index == 0
        val isLast = index == totalCount - 1
        return RewardItem(
            isFirstItem = isFirst,
            isLastItem = isLast,
            location = timelineEvent.rewardName,
            colorDivider = ContextCompat.getColor(withContext(), R.color.html_error),
            isExpiredDate = timelineEvent.isExpiredDate,
            isRedeemedReward = timelineEvent.isRedeemedReward,
            iconRes = LoyaltyPointsLogic.determineTransactionImageRes(timelineEvent, withContext),
            title = timelineEvent.conceptName,
            expiry = LoyaltyPointsLogic.formatDate(timelineEvent, withContext),
            rewardValue = LoyaltyPointsLogic.formatActivityAmounts(timelineEvent, withContext),
        ).apply { AppLogger.e(toString()) }
    }

    /**
     * isOtherBrandReward picks the background and divider colors, and isOtherBrandVisible is
     * passed through unchanged. formatRewardAmountConditionally receives a resolved Context, while
     * the other formatters receive the withContext function itself.
     */
    private fun createRewardItem(
        index: Int,
        reward: WalletReward,
        rewardValue: Double,
        isOtherBrandReward: Boolean,
        isOtherBrandVisible: Boolean
    ): RewardDetailItem {
        return RewardDetailItem(
            title = reward.name,
            isFirstItem = index == 0,
            isLastItem = false,
            rewardAmount = LoyaltyPointsLogic.formatRewardAmountConditionally(rewardValue, withContext()),
            expiration = LoyaltyPointsLogic.formatRewardExpiryDate(reward.expirationDate, withContext),
            background = ContextCompat.getColor(withContext(), if (isOtherBrandReward) R.color.html_primary_text_light else 2131100536),
            brand = reward.conceptsNames(),
            colorDivider = ContextCompat.getColor(withContext(), if (isOtherBrandReward) R.color.html_extra_light_grey else R.color.html_error),
            isOtherBrandVisible = isOtherBrandVisible
        )
    }

    // Orders events with the newest transaction date first
    class TransactionDateComparator : Comparator<TimeLineEvent> {
        /**
         * The swapped argument order yields the descending sort. The !! operators depend on the
         * filter in renderState removing undated events; a null date reaching this comparator
         * would throw NullPointerException.
         */
        override fun compare(o1: TimeLineEvent, o2: TimeLineEvent): Int {
            return compareValues(o2.transactionDate!!, o1.transactionDate!!)
        }
    }
}
