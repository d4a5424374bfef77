/*
 * Each collect call collects the source hand-off types anew and emits the view model's title text
 * for each one, null included, through HandOffLabelCollector.
 */
package app.basket.state

import com.normerio.domain.model.HandOffType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HandOffLabelFlow(
    private val source: Flow<HandOffType?>,
    private val viewModel: CheckoutViewModel
): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(HandOffLabelCollector(
            collector = collector,
            viewModel = viewModel
        ))
    }
}
