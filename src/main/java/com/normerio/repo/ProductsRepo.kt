/*
 * Supplies product modifiers and saved favorite products to callers as ApiResult values. Modifier
 * lookups read a bundled JSON file when the shared-prefs menu override is on, and call the Olo API
 * otherwise. Each saved-product call needs an Olo authorization token and returns a GeneralFailure
 * without any request when it is absent. API calls run inside safeOloApiCall from BaseRepo, and
 * each response is mapped to a domain model by transformData with the matching transform function.
 */
package com.normerio.repo

import com.normerio.domain.model.MenuModifiers
import com.normerio.domain.model.product.CreateSavedFavoriteProduct
import com.normerio.domain.model.product.RetrieveSavedFavoriteProduct
import com.normerio.infrastructure.FileExtractor
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.network.bodyhelpers.Product
import com.normerio.network.bodyhelpers.SavedFavoriteProductRequestBody
import com.normerio.network.dto.menu.MenuModifiersDto
import com.normerio.network.dto.product.CreateSavedProductsDto
import com.normerio.network.dto.product.RetrieveSavedProductsDto
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.OloApiClient
import com.normerio.network.retrofit.transformData
import com.normerio.network.transform.createSavedProductTransform
import com.normerio.network.transform.retrieveSavedProductTransform
import com.normerio.network.transform.transformMenuModifiers
import com.normerio.services.TokenProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class ProductsRepo(
    private val oloApiClient: OloApiClient,
    private val fileExtractor: FileExtractor,
    private val sharedPrefs: NormerioSharedPrefs,
    private val tokenProvider: TokenProvider
) : BaseRepo() {

    // Reads the menu modifiers from a bundled JSON file instead of the API.
    private fun overrideMenuModifiers(): MenuModifiers {
        // The file is read again on every call; nothing is cached.
        val rMenuModifiersResponse = fileExtractor.retrieveFile("menu_modifier_response.json")

        // A new Moshi instance is built on each call, and KotlinJsonAdapterFactory lets it fill
        // Kotlin classes by reflection; fromJson returns a nullable DTO, which goes straight to
        // the transform.
        val dto = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter(MenuModifiersDto::class.java)
            .fromJson(rMenuModifiersResponse)

        // A null result is thrown as a plain Exception, so in override mode the caller gets an
        // exception rather than an ApiResult.Failure.
        return transformMenuModifiers(dto) ?: throw Exception("Unable to override menu modifiers. Has the json been changed?")

    }

    suspend fun getProductDetailModifiers(productId: Long): ApiResult<MenuModifiers> {
        // The flag is read on every call, so a change takes effect on the next request; productId
        // is unused in override mode.
        return if (sharedPrefs.isMenuOverrideActive()) { ApiResult.Success(overrideMenuModifiers()) } else {
            safeOloApiCall { oloApiClient.getMenuModifiers(productId) }
                .transformData { transformMenuModifiers(it) }
        }
    }

    suspend fun fetchSavedProducts(): ApiResult<RetrieveSavedFavoriteProduct> {
        // The token is checked before the request so that the !! below only runs once a token is
        // known.
        if (!tokenProvider.hasOloAuthorizationToken())
            return ApiResult.Failure.GeneralFailure("An unknown error has occurred.")

        return safeOloApiCall {
            oloApiClient.retrieveSavedProducts(tokenProvider.oloAuthorizationToken!!)
        }.transformData { retrieveSavedProductTransform(it) }
    }

    suspend fun addSavedProducts(name: String, product: Product): ApiResult<CreateSavedFavoriteProduct> {
        if (!tokenProvider.hasOloAuthorizationToken())
            return ApiResult.Failure.GeneralFailure("An unknown error has occurred.")

        return safeOloApiCall {
            oloApiClient.createSavedProducts(
                tokenProvider.oloAuthorizationToken!!,
                savedProductsBody = SavedFavoriteProductRequestBody(name, product)
            )
        }.transformData { createSavedProductTransform(it) }
    }

    suspend fun deleteSavedProducts(savedProductsId: Long): ApiResult<Unit> {
        // This uses the same token guard as the other saved-product calls, but returns the API
        // result as it is, with no transform.
        return if (tokenProvider.hasOloAuthorizationToken())
            safeOloApiCall {
                oloApiClient.deleteSavedProducts(
                    tokenProvider.oloAuthorizationToken!!,
                    savedProductsId = savedProductsId
                )
            }
        else ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
    }

}
