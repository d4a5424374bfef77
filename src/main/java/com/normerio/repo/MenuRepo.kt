/*
 * Wraps Olo API calls for menus, favorites, recent orders and disclaimers: each call runs inside
 * safeOloApiCall from BaseRepo, and transformData then maps the response into a domain model
 * inside ApiResult. Calls tied to a user first check tokenProvider and read oloAuthorizationToken
 * only after that check passes. Without a token, fetching favorites gives an empty Success, while
 * adding or deleting one gives a GeneralFailure. Recent orders without a token come either from a
 * bundled recent_orders.json file, when a shared-preferences override is on, or as an empty list.
 * The class keeps no state of its own beyond its injected collaborators.
 */
package com.normerio.repo

import com.normerio.domain.model.Favorite
import com.normerio.domain.model.ProductCategories
import com.normerio.domain.model.RecentOrder
import com.normerio.infrastructure.FileExtractor
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.network.bodyhelpers.CreateUserFavoriteRequestBody
import com.normerio.network.dto.Disclaimers
import com.normerio.network.dto.order.RecentOrdersDto
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.OloApiClient
import com.normerio.network.retrofit.transformData
import com.normerio.network.transform.transform
import com.normerio.network.transform.transformDisclaimers
import com.normerio.network.transform.transformMenu
import com.normerio.network.transform.transformRecentOrder
import com.normerio.network.transform.transformRecentOrders
import com.normerio.services.TokenProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class MenuRepo(
    private val fileExtractor: FileExtractor,
    private val sharedPrefs: NormerioSharedPrefs,
    private val oloApiClient: OloApiClient,
    private val tokenProvider: TokenProvider,
): BaseRepo() {

    /**
     * Looks up one order by reference and needs no user token, so it works for guests too.
     */
    suspend fun getRecentOrderByRef(id: String): ApiResult<RecentOrder> {
        val recentOrderResponse = safeOloApiCall { oloApiClient.retrieveRecentOrderByRef(id) }
        return recentOrderResponse.transformData { it.transformRecentOrder() }
    }

    suspend fun fetchUserFavorites(): ApiResult<List<Favorite>> {
        // With no token this returns Success with an empty list, not a failure, so callers show no
        // favorites instead of an error.
        if(!tokenProvider.hasOloAuthorizationToken()) return ApiResult.Success(listOf())
        val result = safeOloApiCall {
            oloApiClient.retrieveUserFavorites(
                authToken = tokenProvider.oloAuthorizationToken!!,
            )
        }
        return result.transformData(transform = { it.transform() })
    }

    suspend fun addUserFavorite(basketGUID: String, description: String): ApiResult<List<Favorite>> {
        // Unlike fetchUserFavorites, a missing token here is a failure, since nothing can be
        // created without a user.
        if (!tokenProvider.hasOloAuthorizationToken()){
            return ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
        }
        val result = safeOloApiCall {
            oloApiClient.createUserFavorite(
                authToken = tokenProvider.oloAuthorizationToken!!,
                body = CreateUserFavoriteRequestBody(
                    basketGUID = basketGUID,
                    favoritesDescription = description,
                    setAsDefault = false,
                )
            )
        }
        // The create response is mapped through the same transform as fetchUserFavorites, so
        // callers receive a list of favorites.
        return result.transformData(transform = { it.transform() })
    }

    /**
     * The API result passes through unmapped, since the response carries no data to transform.
     */
    suspend fun deleteUserFavorite(idForDeletion: Long): ApiResult<Unit> {
        return if (tokenProvider.hasOloAuthorizationToken()){
            safeOloApiCall {
                oloApiClient.deleteUserFavorite(
                    authToken = tokenProvider.oloAuthorizationToken!!,
                    idForDeletion = idForDeletion
                )
            }
        }else{
            ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
        }
    }

    /**
     * The dine-only flag goes to transformMenu, so filtering happens while the menu is mapped,
     * after the network call.
     */
    suspend fun getMenu(restaurantId: Long, isDineOnlyFilterItems: Boolean): ApiResult<ProductCategories> {
        val menuResponse = safeOloApiCall { oloApiClient.getMenu(restaurantId) }
            .transformData { transformMenu(it, isDineOnlyFilterItems) }
        (menuResponse as? ApiResult.Success)?.data?.run {
            // Collects the items of all categories; the list is not used further
            val allItems = mutableListOf<Any?>()
            categories.forEach { category -> allItems.addAll(category.items) }
        }
        return menuResponse
    }

    suspend fun getAuthorizedUserRecentOrders(): ApiResult<List<RecentOrder>> {
        // Guests do not get a failure here; the fallback decides between sample data and an empty
        // list.
        if (!tokenProvider.hasOloAuthorizationToken()) return unauthorizedUserRecentOrderResponse()
        val result = safeOloApiCall {
            oloApiClient.retrieveRecentOrders(
                authToken = tokenProvider.oloAuthorizationToken!!,
            )
        }
        return result.transformData { orders -> orders.transformRecentOrders() }
    }

    private fun unauthorizedUserRecentOrderResponse(): ApiResult<List<RecentOrder>> =
        if (sharedPrefs.isOrderHistoryOverrideActive()) {
            // A new Moshi instance with the reflective Kotlin adapter is built on each call to
            // parse the bundled JSON into RecentOrdersDto.
            val recentOrdersDto =
                Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
                    .adapter(RecentOrdersDto::class.java)
                    .fromJson(fileExtractor.retrieveFile("recent_orders.json"))

            // If parsing returns null, the result is an empty list, so this path still returns
            // Success.
            val recentOrders = recentOrdersDto?.transformRecentOrders() ?: emptyList()

            ApiResult.Success(recentOrders)
        } else ApiResult.Success(listOf())


    //region Disclaimers
    suspend fun getDisclaimers(restaurantId: Long): ApiResult<Disclaimers> {
        val response = safeOloApiCall {
            oloApiClient.getDisclaimers(restaurantId)
        }

        // Only a Success is mapped by transformDisclaimers; the shared transformData helper
        // handles any failure.
        return response.transformData { transformDisclaimers(it) }
    }
}
