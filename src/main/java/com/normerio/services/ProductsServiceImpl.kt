/*
 * Forwards product and saved-favorite calls to ProductsRepo, one repository call per method, and
 * returns each repository ApiResult as is, with no caching, retries or mapping. Modifiers are
 * looked up by product ID, while saved favorites can be listed, added under a name, or deleted by
 * their saved ID.
 */
package com.normerio.services

import org.koin.core.Koin
import org.koin.core.component.KoinComponent as KoinAware
import com.normerio.domain.model.MenuModifiers
import com.normerio.domain.model.product.CreateSavedFavoriteProduct
import com.normerio.domain.model.product.RetrieveSavedFavoriteProduct
import com.normerio.network.bodyhelpers.Product
import com.normerio.network.retrofit.ApiResult
import com.normerio.repo.ProductsRepo

class ProductsServiceImpl(private val productsRepo: ProductsRepo) : KoinAware, ProductService {
    /**
     * Delegates to the KoinComponent default, so the global Koin context is what this class
     * exposes.
     */
    override fun getKoin(): Koin = super.getKoin()

    override suspend fun getProductModifiers(productID: Long): ApiResult<MenuModifiers> {
        return productsRepo.getProductDetailModifiers(productID)
    }

    override suspend fun fetchSavedProducts(): ApiResult<RetrieveSavedFavoriteProduct> {
        return productsRepo.fetchSavedProducts()
    }

    override suspend fun addSavedProduct(
        name: String,
        product: Product
    ): ApiResult<CreateSavedFavoriteProduct> {
        return productsRepo.addSavedProducts(name, product)
    }

    override suspend fun deleteSavedProduct(savedProductId: Long): ApiResult<Unit> {
        return productsRepo.deleteSavedProducts(savedProductId)
    }
}
