/*
 * Fetches billing schemes by delegating to the view model's payment service and returning its
 * ApiResult as is, inside the caller's coroutine.
 */
package app.basket.state

import com.normerio.domain.model.BillingSchemes
import com.normerio.network.retrofit.ApiResult

import kotlinx.coroutines.CoroutineScope

internal class BillingSchemesLoader(private val viewModel: CheckoutViewModel) {
    suspend operator fun invoke(scope: CoroutineScope): ApiResult<BillingSchemes> {
        return viewModel.paymentService.retrieveBillingSchemes()
    }
}
