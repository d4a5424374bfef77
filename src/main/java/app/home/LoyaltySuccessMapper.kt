/*
 * Emits true to the wrapped collector for LoyaltyCallState.SUCCESS and false for every other
 * state, never null.
 */
package app.home

import com.normerio.services.LoyaltyCallState
import kotlinx.coroutines.flow.FlowCollector

class LoyaltySuccessMapper(private val collector: FlowCollector<Boolean?>) :
    FlowCollector<LoyaltyCallState> {
    override suspend fun emit(value: LoyaltyCallState) = collector.emit((value is LoyaltyCallState.SUCCESS))
}
