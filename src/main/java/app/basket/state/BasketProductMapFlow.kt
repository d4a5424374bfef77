/*
 * Exposes a basket product flow as a flow of UI models. Each collect starts an upstream collection
 * that routes every emission through a new BasketProductMapCollector sharing the same view model.
 */
package app.basket.state

import com.normerio.domain.model.BasketProduct

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BasketProductMapFlow(
    private val flow: Flow<List<BasketProduct>?>,
    private val viewModel: CheckoutViewModel
) : Flow<List<BasketProductUiModel>?> {
    override suspend fun collect(collector: FlowCollector<List<BasketProductUiModel>?>) {
        flow.collect(BasketProductMapCollector(collector, viewModel))
    }
}
