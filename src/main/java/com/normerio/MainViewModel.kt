package com.normerio

import android.net.Uri
import com.auth0.android.result.Credentials
import com.normerio.domain.logic.DefaultOrderStatus
import com.normerio.domain.model.Basket
import com.normerio.domain.model.OloAuthorization
import com.normerio.domain.model.RestaurantCalendar
import com.normerio.network.retrofit.ApiResult
import com.normerio.services.RecentOrdersState
import com.normerio.services.braze.DeeplinkDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class MainViewModel {

    inner class HandleUriCoroutine(private val uri: Uri) {
        suspend operator fun invoke() {
            handleDeeplinkUri(uri)
        }
    }

    inner class LoginCoroutine(
        private val onLoggedIn: () -> Unit,
        private val credentials: Credentials
    ) {
        inner class AuthorizeUserCoroutine() {
            suspend operator fun invoke(): ApiResult<OloAuthorization> {
                return userAuthService().authorizeUser(credentials)
            }
        }

        suspend operator fun invoke(scope: CoroutineScope) {
            val authorizeUserCoroutine = scope.async {
                AuthorizeUserCoroutine()()
            }
            // The result is awaited but not inspected, so onLoggedIn runs after authorizeUser
            // finishes, whether it succeeded or failed.
            authorizeUserCoroutine.await()
            onLoggedIn()
            // The idle state is emitted only after the login callback, so observers see idle once
            // the post-login work has run.
            emitIdleState()
        }
    }

    inner class SessionRefreshCoroutine() {
        suspend operator fun invoke() {
            refreshSession()
        }
    }

    inner class CalendarRefreshCollector() {
        suspend operator fun invoke(operatingSlots: List<RestaurantCalendar>) {
            // The reminder is shown only once recent orders have loaded. Before that, a calendar
            // update does nothing and the reminder waits for RecentOrdersCollector.
            if (recentOrdersService().recentOrdersFlow.value is RecentOrdersState.Success) {
                showLastCallReminder()
            }
        }
    }

    inner class DeeplinkRouteCoroutine(private val onRoute: (Pair<DeeplinkDestination, String>) -> Unit) {
        suspend operator fun invoke() {
            handleDeeplinkRoute(onRoute)
        }
    }

    inner class LastBasketFetcher() {
        suspend operator fun invoke(): ApiResult<Basket> {
            return basketManager().fetchLastActiveBasket()
        }
    }

    inner class RecentOrdersCollector() {
        suspend operator fun invoke(state: RecentOrdersState) {
            when (state) {
                is RecentOrdersState.Success -> {
                    // Orders are stored before the reminder is shown, so the reminder works from
                    // the new list.
                    storeRecentOrders(state.recentOrders)
                    showLastCallReminder()
                }
                else -> Unit
            }
        }
    }

    inner class UserPropertiesUpdater() {
        suspend operator fun invoke() {
            // The steps run one after another: reset the sync state, refresh the token, sync the
            // profile, then push user properties. Each later step uses the token refreshed before
            // it.
            setSyncState(0)
            refreshAuthToken()
            syncUserProfile()
            userPropertiesService().updateUserProperty()
        }
    }

    inner class OrderSyncCoroutine(private val orderId: Long?, private val status: DefaultOrderStatus, private val fireAndForget: Boolean, private val oloOrderSource: String,
                               private val time: Long) {
        suspend operator fun invoke() {
            // The order id is set before the status sync, so the sync applies to this order.
            updateOrderId(orderId)
            syncOrderStatus(status, fireAndForget, oloOrderSource, time)
        }
    }
}
