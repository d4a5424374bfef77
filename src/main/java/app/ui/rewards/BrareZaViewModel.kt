/*
 * Holds header text for the rewards entry point and handles its click. The header is chosen once
 * at construction from the first recent order, the wallet and the remaining count. A view
 * analytics event is sent only for authorized users. A click logs an analytics event, then asks
 * the home view model to open location search.
 */
package app.ui.rewards

import android.content.Context
import com.normerio.R
import androidx.lifecycle.ViewModel
import app.home.HomeViewModel
import com.normerio.domain.logic.brareZaPending
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.loyalty.WalletReward
import com.normerio.infrastructure.AnalyticsManager

class BrareZaViewModel(
    private val homeViewModel: HomeViewModel,
    private val orders: List<RecentOrder>,
    private val rewardsWallet: List<WalletReward>,
    private val pointsUntilNextReward: Int,
    private val isUserAuthorized: Boolean,
    private val analyticsManager: AnalyticsManager,
    private val withContext: () -> Context
) : ViewModel() {


    /**
     * Fixed for this instance's lifetime; LocationHelper publishes a fresh instance whenever its
     * inputs change.
     */
    private val headerText: String

    init {
        if (isUserAuthorized) {
            // Runs on every construction, so each instance LocationHelper publishes for an
            // authorized user logs one view event.
            analyticsManager.trackViewInternalCampaignYourBrareZa()
        }

        headerText = buildHeaderText(rewardsWallet, pointsUntilNextReward)
    }

    private fun buildHeaderText(
        wallet: List<WalletReward>,
        remainingVisits: Int
    ): String {
        // Priority: a pending first order wins, then a non-empty wallet, and only then the
        // countdown text with remainingVisits formatted as a string.
        val order = orders.firstOrNull()

        return if (order != null &&order.brareZaPending()) {
            withContext().getString(R.string.dine_rewards_pending)
        } else if (wallet.isNotEmpty()) {
            withContext().getString(R.string.in_your_dine_rewards)
        } else {
            withContext().getString(
                R.string.till_the_next_dine_reward,
                remainingVisits.toString()
            )
        }
    }

    fun onBrareZaClicked() {
        analyticsManager.trackClickInternalCampaignYourBrareZa()
        homeViewModel.openLocationSearch()
    }
}
