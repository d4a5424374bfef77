/*
 * Optional image list and category string for a product entry.
 */
package com.normerio.domain.model

class DictionaryProduct(
    val images: List<Image>?,
    val category: String?
)
