/*
 * Combines the earliest ready time, the basket's hand-off type, the restaurant calendars and the
 * restaurant into one BagOptionsState. A change in any source recomputes the whole state from the
 * new value plus the current values of the other three, so arrival order does not matter.
 * MediatorLiveData subscribes to its sources only while it has active observers, so updates happen
 * only then.
 */
package app.basket.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.normerio.domain.logic.calculateTimeIntervals
import com.normerio.domain.logic.getDefaultCalendar
import com.normerio.domain.logic.getHandOffHoursAndStatus
import com.normerio.domain.logic.getTodayEndTime
import com.normerio.domain.logic.getTodayStartTime
import com.normerio.domain.logic.supportsAdvanceOrders
import com.normerio.domain.model.HandOffStatus
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.RestaurantCalendar
import com.normerio.domain.model.areSame
import com.normerio.domain.model.toDeliveryMode
import java.time.LocalDateTime

class OrderOptionsLiveData(
    private val earliestReadyTime: LiveData<LocalDateTime?>,
    private val activeBasketHandoffType: LiveData<HandOffType?>,
    private val restaurantCalendars: LiveData<List<RestaurantCalendar>?>,
    private val restaurant: LiveData<Restaurant?>,
) : MediatorLiveData<BagOptionsState>() {

    init {
        addSource(earliestReadyTime, Observer { updateFromEarliestReadyTime(it) })
        addSource(activeBasketHandoffType, Observer { updateFromHandOffType(it) })
        addSource(restaurantCalendars, Observer { updateFromCalendars(it) })
        addSource(restaurant, Observer { updateFromRestaurant(it) })
    }

    private fun updateFromEarliestReadyTime(time: LocalDateTime?) {
        updateState(time, activeBasketHandoffType.value, restaurantCalendars.value, restaurant.value)
    }

    private fun updateFromHandOffType(type: HandOffType?) {
        updateState(earliestReadyTime.value, type, restaurantCalendars.value, restaurant.value)
    }

    private fun updateFromCalendars(list: List<RestaurantCalendar>?) {
        updateState(earliestReadyTime.value, activeBasketHandoffType.value, list, restaurant.value)
    }

    private fun updateFromRestaurant(restaurant: Restaurant?) {
        updateState(earliestReadyTime.value, activeBasketHandoffType.value, restaurantCalendars.value, restaurant)
    }

    /**
     * The state stays AwaitingOptions until calendars, hand-off type and earliest ready time are
     * all non-null. The restaurant may be missing, in which case advance orders count as
     * unsupported and canDeliver is passed as null.
     */
    private fun updateState(
        ert: LocalDateTime?,
        handoffType: HandOffType?,
        calendars: List<RestaurantCalendar>?,
        restaurant: Restaurant?,
    ) {
        val supportsAdvanceOrders = restaurant?.supportsAdvanceOrders() ?: false
        val state = when {
            calendars == null || handoffType == null || ert == null -> BagOptionsState.AwaitingOptions
            else -> {
                // Prefers the calendar whose type matches the hand-off type and otherwise falls
                // back to the list's default calendar.
                val calendar = calendars.firstOrNull { areSame(it.type, handoffType) }
                    ?: calendars.getDefaultCalendar()
                val startTime = calendar.getTodayStartTime()
                val endTime = calendar.getTodayEndTime()
                // With no calendar, or no start or end time for today, the result is ClosedToday
                // and the hand-off status is never consulted.
                if (calendar == null || startTime == null|| endTime == null) {
                    BagOptionsState.ClosedToday
                } else {
                    val hoursAndStatus = calendars.getHandOffHoursAndStatus(handoffType.toDeliveryMode(), restaurant?.canDeliver, supportsAdvanceOrders)
                    val status = hoursAndStatus.status
                    // Candidate times run from the earliest ready time to today's end time. The
                    // list is mutable so that a null entry can be inserted.
                    val options: MutableList<LocalDateTime?> = calculateTimeIntervals(ert, endTime).toMutableList()
                    when (status) {
                        HandOffStatus.CLOSING_SOON,
                        HandOffStatus.OPEN -> {
                            // While open or closing soon, a null is put at index 0 ahead of the
                            // computed times, so the first option carries no specific time.
                            options.add(0, null)
                            BagOptionsState.Options(options)
                        }

                        HandOffStatus.CLOSED -> {
                            // When closed, times are offered only if the restaurant does not take
                            // advance orders and today's start has not yet passed. With an 11:00
                            // start, for example, this gives Options at 08:00 and ClosedToday at
                            // 12:00.
                            if (!supportsAdvanceOrders && LocalDateTime.now().isBefore(startTime)) {
                                BagOptionsState.Options(options)
                            } else {
                                BagOptionsState.ClosedToday
                            }
                        }

                        // Order-ahead offers the computed times without the leading null entry.
                        HandOffStatus.ORDER_AHEAD -> {
                            BagOptionsState.Options(options)
                        }

                        HandOffStatus.UNAVAILABLE,
                        HandOffStatus.CLOSED_FOR_DINE_IN -> {
                            BagOptionsState.ClosedToday
                        }
                    }
                }
            }
        }
        // The value is assigned on every update, so observers are notified even when the state is
        // unchanged.
        value = state
    }
}
