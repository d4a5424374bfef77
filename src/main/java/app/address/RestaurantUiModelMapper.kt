package app.address

import com.normerio.domain.model.Restaurant

/**
 * Map [Restaurant] to the ui model [RestaurantUiModel]
 */
fun toUiModel(restaurant: Restaurant) = RestaurantUiModel(restaurant = restaurant)
