/*
 * Each collect call collects the source basket lists anew and emits, for each list, whether the
 * product with productId is in it, through ProductInBasketCollector.
 */
package app.basket.state

import com.normerio.domain.model.BasketProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProductInBasketFlow(
    private val source: Flow<List<@JvmSuppressWildcards BasketProduct>?>,
    private val productId: Long
): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ProductInBasketCollector(
            collector = collector,
            productId = productId
        ))
    }
}
