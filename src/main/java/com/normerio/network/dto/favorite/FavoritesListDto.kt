/*
 * Wraps the favorites list, which is non-null and defaults to empty.
 */
package com.normerio.network.dto.favorite

data class FavoritesListDto(
    val faves: List<FavoriteDto> = listOf()
)
