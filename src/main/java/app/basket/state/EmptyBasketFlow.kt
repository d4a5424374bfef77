/*
 * Each collect call collects the source anew and passes every count through EmptyBasketCollector,
 * giving one is-empty flag per count.
 */
package app.basket.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmptyBasketFlow(
    private val source: Flow<Number>
): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(EmptyBasketCollector(
            collector = collector
        ))
    }
}
