/*
 * Maps each emitted basket product list, item by item, through the view model's mapBasketProduct
 * and forwards the result. A null list is forwarded as null without calling the mapper.
 */
package app.basket.state

import com.normerio.domain.model.BasketProduct

import kotlinx.coroutines.flow.FlowCollector

internal class BasketProductMapCollector(
    private val collector: FlowCollector<List<BasketProductUiModel>?>,
    private val viewModel: CheckoutViewModel
) : FlowCollector<List<BasketProduct>?> {
    override suspend fun emit(value: List<BasketProduct>?) {
        val list = value?.map { viewModel.mapBasketProduct(it) }
        collector.emit(list)
    }
}
