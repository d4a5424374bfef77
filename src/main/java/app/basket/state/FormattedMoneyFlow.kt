/*
 * Each collect call collects the source amounts anew and emits them as formatted money strings
 * through FormattedMoneyCollector.
 */
package app.basket.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FormattedMoneyFlow(
    private val source: Flow<Float>
): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(FormattedMoneyCollector(
            collector = collector
        ))
    }
}
