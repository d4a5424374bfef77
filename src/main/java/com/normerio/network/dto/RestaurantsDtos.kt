/*
 * Holds a list of restaurants, which is null when the key is absent.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestaurantsDtos(

    val restaurants: List<RestaurantDto>? = null

)
