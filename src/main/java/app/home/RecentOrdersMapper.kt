/*
 * Translates each recent-orders state for the collector: Loading becomes null, Success passes its
 * orders unchanged, and Failure or any other state becomes an empty list.
 */
package app.home

import com.normerio.domain.model.RecentOrder
import com.normerio.services.RecentOrdersState
import kotlinx.coroutines.flow.FlowCollector

class RecentOrdersMapper(private val collector: FlowCollector<List<RecentOrder>?>) :
    FlowCollector<RecentOrdersState> {
    override suspend fun emit(value: RecentOrdersState) {
        val mappedValue = when (value) {
            RecentOrdersState.Loading -> null
            is RecentOrdersState.Success -> value.recentOrders
            is RecentOrdersState.Failure -> listOf()
            else -> listOf()
        }
        collector.emit(mappedValue)
    }
}
