/*
 * Emits true downstream when a count, truncated to an int, is below one, so 0.9 reads as empty.
 */
package app.basket.state

import kotlinx.coroutines.flow.FlowCollector

class EmptyBasketCollector(
    private val collector: FlowCollector<Boolean>
): FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        val isEmpty = value.toInt() < 1
        collector.emit(isEmpty)
    }
}
