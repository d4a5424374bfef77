/*
 * Turns each emitted list of restaurant calendars, which may be null, into one Boolean from
 * isAcceptingOrdersToday and passes it downstream.
 */
package app.basket.state

import com.normerio.domain.model.RestaurantCalendar
import com.normerio.domain.logic.isAcceptingOrdersToday

import kotlinx.coroutines.flow.FlowCollector

internal class AcceptingOrdersCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<List<RestaurantCalendar>?> {
    override suspend fun emit(value: List<RestaurantCalendar>?) {
        collector.emit(value.isAcceptingOrdersToday())
    }
}
