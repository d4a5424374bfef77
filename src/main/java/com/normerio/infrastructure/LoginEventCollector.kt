/*
 * Flow collector that reacts to each login event by setting the Firebase user ID from its
 * loyaltyId, updating the rewards user property with that ID, and then logging the rewards user
 * event, in that order.
 */
package com.normerio.infrastructure

import com.normerio.services.NormerioUserAuthServiceImpl
import kotlinx.coroutines.flow.FlowCollector

internal class LoginEventCollector(private val manager: AnalyticsManager): FlowCollector<NormerioUserAuthServiceImpl.LoginEventData> {
    override suspend fun emit(value: NormerioUserAuthServiceImpl.LoginEventData) {
        manager.firebaseService.setUserId(value.loyaltyId)
        manager.updateRewardsUserProperty(value.loyaltyId)
        manager.rewardsUserEvent()
    }
}
