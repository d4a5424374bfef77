/*
 * Loads saved card accounts by delegating to the view model's payment service and returns its
 * ApiResult list unchanged to the suspending caller.
 */
package app.basket.state

import com.normerio.domain.model.Account
import com.normerio.network.retrofit.ApiResult

import kotlinx.coroutines.CoroutineScope

internal class SavedCreditCardLoader(private val viewModel: CheckoutViewModel) {
    suspend operator fun invoke(scope: CoroutineScope): ApiResult<List<Account>> {
        return viewModel.paymentService.retrieveSavedCreditCard()
    }
}
