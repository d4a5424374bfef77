/*
 * The three states the product detail form passes through. Only the failure state carries data:
 * the API failure.
 */
package app.selection

import com.normerio.network.retrofit.ApiResult

/** Where the product detail form stands: still loading, built from the product and its modifiers, or failed. */
sealed class BaseFormBinding {
    data object LoadingState : BaseFormBinding()
    data object ReadyState : BaseFormBinding()
    data class FailureState(val failure: ApiResult.Failure) : BaseFormBinding()
}
