/*
 * In-memory product lookup that holds two indexes, one keyed by product id and one by product
 * name. updateMenuProducts flattens every category's products into both maps. Lookups return null
 * until an update has run.
 */
package com.normerio.infrastructure

import com.normerio.domain.model.DictionaryProduct
import com.normerio.domain.model.Image
import com.normerio.domain.model.ProductCategories

class MenuHelper {

    private val productMap = HashMap<Long, DictionaryProduct>()
    /**
     * Products sharing a name overwrite each other here, so the last one in category order wins.
     */
    private val productMapString = HashMap<String, DictionaryProduct>()

    fun getProductCategory(productId: Long): String? {
        return productMap[productId]?.category
    }

    fun getProductImages(productId: Long): List<Image>? {
        return productMap[productId]?.images
    }

    fun getProductImagesByName(productName: String?): List<Image>? {
        // A null name is looked up under the empty-string key.
        return productMapString[productName ?: ""]?.images
    }

    /**
     * Existing entries are never cleared, so products missing from a later menu stay in both maps.
     */
    fun updateMenuProducts(categories: ProductCategories) {
        categories.categories.flatMap { it.products }.forEach {
            productMap[it.id] = DictionaryProduct(it.images, it.category)
            productMapString[it.name] = DictionaryProduct(it.images, it.category)
        }
    }
}
