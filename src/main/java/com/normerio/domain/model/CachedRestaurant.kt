package com.normerio.domain.model

/**
 * Wraps a Restaurant; its Cache base records the creation time, which isWithinCacheTime checks.
 */
data class CachedRestaurant(val restaurant: Restaurant) : Cache()
