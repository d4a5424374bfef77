/*
 * Maps each hand-off type to true when it equals PICKUP and false otherwise, emitting one Boolean
 * per upstream value.
 */
package app.basket.state

import com.normerio.domain.model.HandOffType

import kotlinx.coroutines.flow.FlowCollector

internal class PickupCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<HandOffType> {
    override suspend fun emit(value: HandOffType) {
        collector.emit(value == HandOffType.PICKUP)
    }
}
