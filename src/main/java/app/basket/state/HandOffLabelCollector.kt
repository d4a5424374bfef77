package app.basket.state

import com.normerio.domain.model.HandOffType
import kotlinx.coroutines.flow.FlowCollector

class HandOffLabelCollector(
    private val collector: FlowCollector<String>,
    private val viewModel: CheckoutViewModel
): FlowCollector<HandOffType?> {
    override suspend fun emit(value: HandOffType?) {
        // A null type is passed through; handoffTitleText decides its label.
        collector.emit(viewModel.handoffTitleText(handoffType = value))
    }
}
