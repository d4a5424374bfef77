/*
 * Exposes transformBasket as a singleton function object, so the basket DTO mapper can be passed
 * around as a value.
 */
package com.normerio.repo

import com.normerio.domain.model.Basket
import com.normerio.network.dto.basket.BasketDto
import com.normerio.network.transform.transformBasket

object BasketDtoToBasket : (BasketDto) -> Basket {
    override fun invoke(it: BasketDto): Basket =
        transformBasket(it)
}
