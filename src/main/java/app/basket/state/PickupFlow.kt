/*
 * Presents a hand-off type flow as a Boolean pickup flow, creating a new PickupCollector around
 * the downstream collector on each collect.
 */
package app.basket.state

import com.normerio.domain.model.HandOffType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PickupFlow(private val flow: Flow<HandOffType>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(PickupCollector(collector))
    }
}
