package app.basket.state

import com.normerio.domain.model.HandOffType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each hand-off type to its display label through the view model and passes it straight
 * downstream. It collects nullable types, so it serves flows of HandOffType and of HandOffType?.
 */
class HandOffLabelCollector(
    private val collector: FlowCollector<String>,
    private val viewModel: CheckoutViewModel
): FlowCollector<HandOffType?> {
    override suspend fun emit(value: HandOffType?) {
        // A null type is passed through; handoffTitleText decides its label.
        collector.emit(viewModel.handoffTitleText(handoffType = value))
    }
}
