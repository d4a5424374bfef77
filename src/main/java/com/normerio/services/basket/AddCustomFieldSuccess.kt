/*
 * A basket callback that ignores the basket it receives and records a Unit success in the shared
 * result holder.
 */
package com.normerio.services.basket

import com.normerio.domain.model.Basket
import com.normerio.network.retrofit.ApiResult
import kotlin.jvm.internal.Ref

internal class AddCustomFieldSuccess(private val result: Ref.ObjectRef<ApiResult<Unit>>) : (Basket) -> Unit {
    override fun invoke(it: Basket) {
        result.element = ApiResult.Success(Unit)
    }
}
