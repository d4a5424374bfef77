/*
 * Three kinds of home menu entry, each carrying a store number; as data classes they compare by
 * kind and number.
 */
package com.normerio.domain.model

sealed class HomeMenuType(open val storeNumber: Long) {
    data class SelectedRestaurant(override val storeNumber: Long) : HomeMenuType(storeNumber)
    data class RecentRestaurant(override val storeNumber: Long) : HomeMenuType(storeNumber)
    data class ClosestRestaurant(override val storeNumber: Long) : HomeMenuType(storeNumber)
}
