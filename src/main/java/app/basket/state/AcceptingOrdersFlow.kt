/*
 * Wraps a flow of nullable calendar lists as a Boolean flow, where each collect subscribes
 * upstream through a new AcceptingOrdersCollector.
 */
package app.basket.state

import com.normerio.domain.model.RestaurantCalendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AcceptingOrdersFlow(
    private val flow: Flow<List<RestaurantCalendar>?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(AcceptingOrdersCollector(collector))
    }
}
