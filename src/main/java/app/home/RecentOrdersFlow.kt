package app.home

import com.normerio.domain.model.RecentOrder
import com.normerio.services.RecentOrdersState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps recent-order states to the recent orders, or null while they are loading
class RecentOrdersFlow(private val flow: Flow<RecentOrdersState>) : Flow<List<RecentOrder>?> {
    override suspend fun collect(collector: FlowCollector<List<RecentOrder>?>) = flow.collect(
        RecentOrdersMapper(collector)
    )
}
