package app.basket.state

import com.normerio.domain.model.HandOffType

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each hand-off type to its display label through the view model and passes it straight
 * downstream.
 */
class HandOffLabelCollector(
    private val collector: FlowCollector<String>,
    private val viewModel: CheckoutViewModel
) : FlowCollector<HandOffType> {
    override suspend fun emit(value: HandOffType) {
        val t = viewModel.handOffTypeLabel(value)
        collector.emit(t)
    }
}
