/*
 * Helpers that name, describe and convert saved favorites. One picks a generic display name that
 * does not clash with existing favorites, and another builds a multi-line summary of transferred
 * products from string resources. The rest check favorite products for choices, check a
 * description for text, and map a Favorite onto a Reorder.
 */
package com.normerio.domain.logic

import android.content.Context
import com.normerio.domain.model.Favorite
import com.normerio.domain.model.FavoriteProduct
import com.normerio.domain.model.Reorder
import com.normerio.domain.model.ReorderType
import com.normerio.domain.util.isNotNullOrEmpty
import resources.StringResIds

const val MAX_FAVES_HOME_UI = 5

/**
 * Picks one of three generic names at random and returns it unchanged if no favorite has exactly
 * that name. Otherwise it appends the lowest free " #n" starting at 1. For example, if "X" and "X
 * #1" are taken, the result is "X #2".
 */
fun generateGenericFavoritesDescription(context: Context, favorites: List<Favorite>): String {
    val genericUserDescriptions = listOf(
        context.getString(StringResIds.genericFavoriteNameOne),
        context.getString(StringResIds.genericFavoriteNameTwo),
        context.getString(StringResIds.genericFavoriteNameThree)
    )
    var genericDescription = genericUserDescriptions.random()
    val foundOrder1 = favorites.firstOrNull {
        genericDescription == it.name
    }
    // Zero means the plain name is free, so no suffix is added below.
    var i = 0
    if (foundOrder1 != null) {
        i = 1
        while (true) {
            val foundOrderX = favorites.firstOrNull {
                genericDescription + " #$i" == it.name
            }
            if (foundOrderX == null)
                break
            i++
        }
    }

    if (i > 0)
        genericDescription += " #$i"
    return genericDescription
}

fun List<String>?.getProductsTransferredList(withContext: () -> Context): String {
    // A null list and an empty list both end here with the "none" string.
    if (this?.isEmpty() != false)
        return withContext().getString(StringResIds.productsTransferredNone)
    // Output is the header, a blank line, then one formatted line per product name; withContext is
    // invoked again for each string it builds.
    val stringBuilder = StringBuilder().apply {
        append(withContext().getString(StringResIds.productsTransferredHeader))
        append("\n")
        this@getProductsTransferredList.forEach {
            append("\n")
            append(withContext().getString(StringResIds.productsTransferredItem, it))
        }
    }
    return stringBuilder.toString()
}

/**
 * Keeps the products whose choice-name list passes isNotNullOrEmpty, then applies the same check
 * to the kept list, so one such product is enough.
 */
fun List<FavoriteProduct>?.hasModifiers() = this?.mapNotNull {
    if (it.choices?.map { choice -> choice.name }.isNotNullOrEmpty())
        it
    else null
}.isNotNullOrEmpty()

fun isFavoritesDescriptionValid(description: String?) = !description.isNullOrBlank()


/**
 * The id falls back to 0 in the plain field but is passed raw to ReorderType.Favorite; the product
 * count falls back to 0 when products is null.
 */
fun Favorite.toReorder() = Reorder(
    name.orEmpty(),
    products?.size.toString(),
    products?.joinToString { product -> product.name.orEmpty() }.orEmpty(),
    id ?: 0,
    ReorderType.Favorite(id),
    products?.size ?: 0,
    null
)
