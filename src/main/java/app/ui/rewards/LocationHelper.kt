/*
 * Watches authorization, wallet, remaining count and recent orders on HomeViewModel. Each change
 * is merged into a full snapshot through publishState. An explicit signed-out state publishes an
 * empty placeholder at once. Otherwise nothing is published until all four values are non-null.
 */
package app.ui.rewards

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import app.home.HomeViewModel
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.loyalty.WalletReward
import com.normerio.infrastructure.AnalyticsManager

/**
 * Merges four HomeViewModel sources into one BrareZaViewModel, building a new instance on
 * every accepted change.
 */
class LocationHelper(
    private val homeViewModel: HomeViewModel,
    private val analyticsManager: AnalyticsManager,
    private val withContext: () -> Context
) : MediatorLiveData<BrareZaViewModel>() {

    /**
     * MediatorLiveData observes these only while it has active observers. On activation, each
     * source that already holds a value dispatches it, so several instances can be built in a row.
     */
    init {
        addSource(homeViewModel.isUserAuthorized) { onAuthorizationChanged(it) }
        addSource(homeViewModel.rewardsWallet) { onRewardsChanged(it) }
        addSource(homeViewModel.pointsUntilNextReward) { onVisitsChanged(it) }
        addSource(homeViewModel.recentOrders) { onOrdersChanged(it) }
    }

    /**
     * Each of the four handlers puts its fresh argument in place and reads the other three
     * sources' current values. This way publishState always receives a complete snapshot,
     * whichever source fired.
     */
    private fun onAuthorizationChanged(isUserAuthorized: Boolean?) {
        publishState(
            isUserAuthorized = isUserAuthorized,
            rewardsWallet = homeViewModel.rewardsWallet.value,
            remainingVisits = homeViewModel.pointsUntilNextReward.value,
            recentOrders = homeViewModel.recentOrders.value
        )
    }

    private fun onRewardsChanged(rewardsWallet: List<WalletReward>?) {
        publishState(
            isUserAuthorized = homeViewModel.isUserAuthorized.value,
            rewardsWallet = rewardsWallet,
            remainingVisits = homeViewModel.pointsUntilNextReward.value,
            recentOrders = homeViewModel.recentOrders.value
        )
    }

    private fun onVisitsChanged(remainingVisits: Int?) {
        publishState(
            isUserAuthorized = homeViewModel.isUserAuthorized.value,
            rewardsWallet = homeViewModel.rewardsWallet.value,
            remainingVisits = remainingVisits,
            recentOrders = homeViewModel.recentOrders.value
        )
    }

    private fun onOrdersChanged(recentOrders: List<RecentOrder>?) {
        publishState(
            isUserAuthorized = homeViewModel.isUserAuthorized.value,
            rewardsWallet = homeViewModel.rewardsWallet.value,
            remainingVisits = homeViewModel.pointsUntilNextReward.value,
            recentOrders = recentOrders
        )
    }

    private fun publishState(
        isUserAuthorized: Boolean?,
        rewardsWallet: List<WalletReward>?,
        remainingVisits: Int?,
        recentOrders: List<RecentOrder>?
    ) {

        // Only an explicit false matches here, not null. The signed-out placeholder is therefore
        // published even while the other three sources are still null.
        if (isUserAuthorized == false) {
            value = BrareZaViewModel(
                homeViewModel = homeViewModel,
                orders = emptyList(),
                rewardsWallet = emptyList(),
                pointsUntilNextReward = 0,
                isUserAuthorized = false,
                analyticsManager = analyticsManager,
                withContext = withContext
            )
            return
        }

        // Null authorization or any missing source leaves the previous value in place. Example:
        // authorized true with the wallet and orders loaded but the count null publishes nothing
        // until the count arrives.
        if (
            isUserAuthorized != null &&
            rewardsWallet != null &&
            remainingVisits != null &&
            recentOrders != null
        ) {
            // Every accepted change constructs a new view model, which reruns its init: the header
            // selection and the analytics event.
            value = BrareZaViewModel(
                homeViewModel = homeViewModel,
                orders = recentOrders,
                rewardsWallet = rewardsWallet,
                pointsUntilNextReward = remainingVisits,
                isUserAuthorized = isUserAuthorized,
                analyticsManager = analyticsManager,
                withContext = withContext
            )
        }
    }
}
