/*
 * Wraps transformBasketValidation in a singleton function object, so it can be passed wherever a
 * (BasketValidationDto) -> BasketValidation function is expected.
 */
package com.normerio.repo

import com.normerio.domain.model.BasketValidation
import com.normerio.network.dto.basket.BasketValidationDto
import com.normerio.network.transform.transformBasketValidation

object BasketValidationDtoToBasketValidation : (BasketValidationDto) -> BasketValidation {
    override fun invoke(it: BasketValidationDto): BasketValidation =
        transformBasketValidation(it)
}
