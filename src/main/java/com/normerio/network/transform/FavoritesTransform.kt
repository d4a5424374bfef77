/*
 * Maps a favorites list DTO to domain Favorite objects, converting each favorite's products with
 * the list extension below. A null products list stays null rather than becoming empty. For each
 * product, null disabled, quantity and specialinstructions become false, 0 and "", while choices
 * stay null when absent.
 */
package com.normerio.network.transform

import com.normerio.domain.model.Favorite
import com.normerio.domain.model.FavoriteChoice
import com.normerio.domain.model.FavoriteProduct
import com.normerio.network.dto.favorite.FavoriteProductDto
import com.normerio.network.dto.favorite.FavoritesListDto

fun FavoritesListDto.transform(): List<Favorite> =
    this.faves.map {
        with(it) {
            Favorite(
                disabled,
                id,
                isdefault,
                name,
                online,
                vendorid,
                vendorname,
                products?.transform()
            )
        }
    }

fun List<FavoriteProductDto>.transform(): List<FavoriteProduct> =
    this.map {
        with(it) {
            FavoriteProduct(
                choices?.map { FavoriteChoice(it.name, it.optionid, it.quantity) },
                disabled ?: false,
                name,
                productid,
                quantity?: 0,
                recipient,
                specialinstructions?: ""
            )

        }
    }
