/*
 * Pairs a basket with a non-null list of errors.
 */
package com.normerio.network.dto.favorite

import com.normerio.network.dto.basket.BasketDto

data class AddFavoritesToBasketDto(
    val basket: BasketDto,
    val errors: List<ErrorDto>
)
