/*
 * Declares product calls: loading a product's modifiers and listing, adding and deleting the
 * user's saved products, each a suspend function returning ApiResult.
 */
package com.normerio.services

import com.normerio.domain.model.MenuModifiers
import com.normerio.domain.model.product.CreateSavedFavoriteProduct
import com.normerio.domain.model.product.RetrieveSavedFavoriteProduct
import com.normerio.network.bodyhelpers.Product
import com.normerio.network.retrofit.ApiResult

interface ProductService {
    suspend fun getProductModifiers(productID: Long): ApiResult<MenuModifiers>
    suspend fun fetchSavedProducts(): ApiResult<RetrieveSavedFavoriteProduct>
    /**
     * The product here is the network request type, not the domain model.
     */
    suspend fun addSavedProduct(name: String, product: Product): ApiResult<CreateSavedFavoriteProduct>
    suspend fun deleteSavedProduct(savedProductId: Long): ApiResult<Unit>
}
