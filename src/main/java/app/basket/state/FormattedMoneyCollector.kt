/*
 * Passes each amount through formatMoney and emits the resulting string to the wrapped collector.
 */
package app.basket.state

import com.normerio.domain.util.formatMoney
import kotlinx.coroutines.flow.FlowCollector

class FormattedMoneyCollector(
    private val collector: FlowCollector<String>
): FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        collector.emit(formatMoney(value))
    }
}
