/*
 * Exposes the user's formatted phone number and a ready-built wallet adapter as LiveData for the
 * wallet screen. Each rewards emission becomes a new GroupAdapter that reads rewardsData and
 * snackbarText as they stand at that moment. The setters must therefore be called before the
 * emission they should affect.
 */
package app.loyalty.ui

import android.app.Application
import androidx.lifecycle.asLiveData
import app.base.BaseViewModel
import app.navigation.NavEvent
import app.navigation.map
import com.normerio.domain.logic.formatPhoneNumber
import com.normerio.domain.model.ToastUiModel
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.loyalty.WalletReward
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.LoyaltyService
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import walletitems.RewardsDataItem
import walletitems.WalletRewardItem

class WalletViewModel(
    application: Application,
    private val loyaltyService: LoyaltyService,
    private val normerioUserAuthService: NormerioUserAuthService
) : BaseViewModel(application) {

    val phoneNumberFlow = normerioUserAuthService.userProfileFlow()
        .asLiveData()
        .map(::formatPhoneNumber)

    val rewardsFlow = loyaltyService.rewardsWalletFlow()
        .asLiveData()
        .map(::mapRewards)

    private var rewardsData: String? = null
    private var snackbarText: String? = null

    fun setRewardsData(rewardsData: String?) {
        this.rewardsData = rewardsData
    }

    fun setSnackbarText(snackbarText: String?) {
        this.snackbarText = snackbarText
    }

    /**
     * Takes the profile's phone number, passing null along when there is no profile, and hands it
     * to the imported domain formatter, which is picked because the argument is a String.
     */
    private fun formatPhoneNumber(userProfileDetails: UserProfileDetails?): String {
        return formatPhoneNumber(userProfileDetails?.phoneNumber)
    }

    private fun mapRewards(rewards: List<WalletReward>?): GroupAdapter<GroupieViewHolder> {
        return buildRewardsState(rewardsData, rewards)
    }

    private fun buildRewardsState(
        rewardsData: String?,
        rewards: List<WalletReward>?
    ): GroupAdapter<GroupieViewHolder> {
        return GroupAdapter<GroupieViewHolder>().apply {
            // With no rewardsData, the adapter shows the wallet rewards and a toast with
            // snackbarText is shown on every such rebuild. With rewardsData set, the adapter holds
            // only one RewardsDataItem and the rewards are ignored: rewardsData set with three
            // rewards gives one item.
            if (rewardsData == null) {
                normerioController.showToast(
                    ToastUiModel(snackbarText)
                )
                // A null reward list adds no items, while an empty list still passes an empty item
                // list to addAll.
                rewards?.map { WalletRewardItem(it) }?.let { addAll(it) }
            } else {
                add(RewardsDataItem(rewardsData))
            }
        }
    }

    fun onViewRewardsClicked() {
        emitNavigationEvent(NavEvent.Up)
    }
}
