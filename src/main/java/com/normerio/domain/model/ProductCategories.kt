/*
 * Pairs a list of product categories with an optional image path.
 */
package com.normerio.domain.model

data class ProductCategories(val categories: List<ProductCategory>, val imagePath: String?)
