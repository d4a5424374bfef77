/*
 * Flow collector that forwards each emitted boolean to updateRewardsUserProperty as rewardsFlag.
 */
package com.normerio.infrastructure

import kotlinx.coroutines.flow.FlowCollector

internal class RewardsFlagCollector(private val manager: AnalyticsManager): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        manager.updateRewardsUserProperty(rewardsFlag = value)
    }
}
