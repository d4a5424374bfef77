/*
 * Drives a screen where the user picks one wallet reward to apply to the current basket.
 * loadQualifyingRewards fetches qualifying rewards, keeps those that match a loyalty-wallet entry
 * by numeric reference, and publishes them to rewardItems as item view models sorted by expiration
 * date. selectRewardIndex stores a position in that list, and checkAvailabilityAndProceed maps it
 * back to a wallet reward. It then applies the reward, replaces the basket's current one, or
 * raises infoEvent with pendingReward so the user can confirm. Selection is only meaningful after
 * items are loaded, and resetSelection clears both.
 */
package app.basket.checkout

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.navigation.SingleLiveEvent
import com.normerio.domain.logic.extReferenceAsLong
import com.normerio.domain.logic.hasRewardApplied
import com.normerio.domain.logic.retrieveQualifyingRewardWithCheetahReward
import com.normerio.domain.model.QualifyingReward
import com.normerio.domain.model.loyalty.WalletReward
import com.normerio.services.basket.BasketManager
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.LoyaltyService
import com.normerio.services.PaymentService
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class WalletRewardsViewModel(
    val app: Application,
    private val paymentService: PaymentService,
    private val basketManager: BasketManager,
    private val loyaltyService: LoyaltyService
) : BaseViewModel(app) {

    // LiveData
    val rewardItems = MutableLiveData<List<WalletRewardItemViewModel>>()
    /**
     * -1 means nothing is selected; findQualifyingReward then gets null from getOrNull, so no
     * reward is chosen.
     */
    private var selectedIndex = -1L
    val infoEvent = SingleLiveEvent<Boolean>()
    val rewardSelected: LiveData<Boolean> = MutableLiveData(false)
    val pendingReward: LiveData<WalletReward?> = MutableLiveData()
    val noRewardsAvailable: LiveData<Boolean> = MutableLiveData(false)
    /**
     * Passed to refreshRewards and read by applyReward to choose between the fallback screen and
     * the restaurants screen.
     */
    var selectionConfirmed = false

    fun selectRewardIndex(selectedIndex: Long) {
        this.selectedIndex = selectedIndex
        // Passing -1 leaves rewardSelected unchanged instead of clearing it.
        if (selectedIndex != -1L) post(rewardSelected, true)
    }

    fun checkAvailabilityAndProceed() {
        // When loading found no rewards, proceeding skips every basket change and goes back to
        // restaurants.
        if (noRewardsAvailable.value == true) {
            normerioController.navigateToRestaurants()
            return
        }

        viewModelScope.launch(dispatcherProvider.io) {
            flagLoading()
            normerioController.loadBasketRestaurant()

            if (basketManager.restaurantIsAvailable()) {
                async {
                    // findQualifyingReward is evaluated again for each wallet entry; with no valid
                    // selection, selectedReward ends up null.
                    val selectedReward = loyaltyService.rewardsWalletFlow().value
                        .firstOrNull { reward ->
                            val qualifyingReward =
                                findQualifyingReward() ?: return@firstOrNull false
                            val qualifyingRewardId =
                                qualifyingReward.extReferenceAsLong()
                            qualifyingRewardId != null && reward.cheetahRewardNumber == qualifyingRewardId
                        }

                    val basketReward = basketManager.basketReward.value
                    // Two nulls compare equal, so an unreadable basket reference and no selection
                    // count as the same reward.
                    val sameRewardInBasket =
                        basketReward?.extReferenceAsLong() == selectedReward?.cheetahRewardNumber

                    // A different reward already in the basket pauses loading and asks the user,
                    // holding the choice in pendingReward; an empty basket applies directly; the
                    // same reward is removed and applied again.
                    if (basketManager.activeBasket.value.hasRewardApplied() && !sameRewardInBasket) {
                        hideLoading()
                        post(infoEvent, true)
                        post(pendingReward, selectedReward)
                    } else if (!basketManager.activeBasket.value.hasRewardApplied()) {
                        applyReward(selectedReward)
                    } else {
                        replaceAppliedReward(selectedReward)
                    }
                }.await()
            } else {
                normerioController.navigateToRestaurants()
            }
        }
    }

    private fun applyReward(selectedReward: WalletReward?) {
        viewModelScope.launch(dispatcherProvider.io) {
            async {
                // Awaited so the basket holds the new reward before rewards are refreshed and
                // navigation happens.
                basketManager.updateSelectedReward(selectedReward)
                normerioController.refreshRewards(selectionConfirmed)
            }.await()

            if (selectionConfirmed) {
                navigateToFallback()
            } else {
                normerioController.navigateToRestaurants()
            }
        }
    }


    fun resetSelection() {
        rewardItems.value = emptyList()
        selectedIndex = -1L
        post(rewardSelected, false)
        post(noRewardsAvailable, false)
    }

    fun replaceAppliedReward(selectedReward: WalletReward?) {
        viewModelScope.launch(dispatcherProvider.io) {
            // The new reward is applied only after removal succeeds; on failure nothing is applied
            // and the error goes to handleApiFailure.
            basketManager.removeUserAppliedReward()
                .onSuccess {
                    viewModelScope.launch(dispatcherProvider.io) {
                        applyReward(selectedReward)
                    }
                }.onError { error -> handleApiFailure(error) }
        }
    }

    fun loadQualifyingRewards() {
        viewModelScope.launch(dispatcherProvider.io) {
            flagLoading()
            async {
                paymentService.retrieveQualifyingRewards()
                    .onSuccess { qualifyingRewards ->
                        val visibleRewards = mutableListOf<WalletReward>()

                        // A qualifying reward is shown only if its reference parses to a number
                        // equal to some wallet cheetahRewardNumber; for example, reference 42
                        // matches the wallet entry numbered 42.
                        qualifyingRewards.forEach { reward ->
                            val id = reward.extReferenceAsLong()
                            val walletMap: WalletReward? = loyaltyService.rewardsWalletFlow().value
                                .firstOrNull { r -> id != null && r.cheetahRewardNumber == id }

                            walletMap?.let { visibleRewards.add(it) }
                        }

                        // rewardSelected is also raised here, so checkAvailabilityAndProceed takes
                        // its early exit to restaurants.
                        if (visibleRewards.isEmpty()) {
                            analyticsManager.viewDestinationEvent("Dine Rewards" to "Empty Qualifying Rewards")
                            post(noRewardsAvailable, true)
                            post(rewardSelected, true)
                        } else {
                            val rewardViewModels = visibleRewards
                                .map { reward ->
                                    WalletRewardItemViewModel(
                                        reward,
                                        this@WalletRewardsViewModel,
                                        app
                                    )
                                }
                                .sortedWith(Comparator { rwd1, rwd2 -> compareValues(rwd1.walletReward.expirationDate, rwd2.walletReward.expirationDate) })

                            post(rewardItems, rewardViewModels)
                        }
                    }
            }.await()
                .onSuccess { hideLoading() }
                .onError { handleApiFailure(it) }
        }
    }


    private fun findQualifyingReward(): QualifyingReward? {
        // An index of -1 or past the list end yields null.
        val selectedRewardItemViewModel =
            rewardItems.value?.getOrNull(selectedIndex.toInt())?.walletReward ?: return null
        // Resolves the qualifying basket reward matching the selected wallet reward, using the
        // wallet list and the basket's qualifying rewards, with null treated as an empty list.
        return retrieveQualifyingRewardWithCheetahReward(selectedRewardItemViewModel,
            allCheetahRewards = loyaltyService.rewardsWalletFlow().value,
            qualifyingRewards = paymentService.basketRewardsFlow().value.orEmpty()
        )
    }


    companion object
}
