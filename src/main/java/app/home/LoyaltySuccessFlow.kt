/*
 * Exposes a loyalty call-state flow as a Boolean flow, converting each collected state through
 * LoyaltySuccessMapper.
 */
package app.home

import com.normerio.services.LoyaltyCallState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoyaltySuccessFlow(private val flow: Flow<LoyaltyCallState>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) = flow.collect(LoyaltySuccessMapper(collector))
}
