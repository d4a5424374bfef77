/*
 * Builds order cards from recent orders through the view model, refreshes reservations, then
 * publishes the same card list to both the given live data and the view model's reservationsData.
 */
package app.home

import app.orders.RecentOrderItem
import androidx.lifecycle.MediatorLiveData
import com.normerio.domain.model.RecentOrder

internal class RecentOrdersLoader(
    private val orders: List<RecentOrder>?,
    private val owner: HomeViewModel,
    private val liveData: MediatorLiveData<List<RecentOrderItem>>
) {
    suspend operator fun invoke() {
        // Null and empty order lists both give an empty card list, which is still published.
        val orderCards = if (orders.isNullOrEmpty()) {
            emptyList<RecentOrderItem>()
        } else {
            orders.map { order ->
                owner.loadRecentOrderCard(order)
            }
        }
        owner.refreshReservations()
        // the combined list is built but not published; only the order cards are
        owner.reservationCards.value?.let { orderCards + arrayListOf(it) }
        liveData.value = orderCards
        owner.reservationsData.value = orderCards
    }
}
