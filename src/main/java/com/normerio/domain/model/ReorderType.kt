/*
 * Reorder source: a favorite keyed by a nullable Long, or a recent order keyed by a nullable
 * String.
 */
package com.normerio.domain.model

sealed class ReorderType {
    data class Favorite(val idFave: Long?) : ReorderType()
    data class RecentOrder(val idOLO: String?) : ReorderType()
}
