/*
 * Turns a flow of hand-off types into a flow of strings. Each collect feeds the upstream emissions
 * to a new HandOffLabelCollector built with the view model.
 */
package app.basket.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import com.normerio.domain.model.HandOffType

internal class HandOffLabelFlow2(
    private val flow: Flow<HandOffType>,
    private val viewModel: CheckoutViewModel
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(HandOffLabelCollector(collector, viewModel))
    }
}
