/*
 * Emits, for each basket product list, whether any entry in it carries the given product id.
 */
package app.basket.state

import com.normerio.domain.model.BasketProduct
import kotlinx.coroutines.flow.FlowCollector

class ProductInBasketCollector(
    private val collector: FlowCollector<Boolean>,
    private val productId: Long
): FlowCollector<List<@JvmSuppressWildcards BasketProduct>?> {
    override suspend fun emit(value: List<@JvmSuppressWildcards BasketProduct>?) {
        // A null or empty list yields false without scanning.
        val isInBasket = value?.isNotEmpty() == true && value.any {
            it.productId == productId
        }
        collector.emit(isInBasket)
    }
}
