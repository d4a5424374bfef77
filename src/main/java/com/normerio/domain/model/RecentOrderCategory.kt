/*
 * Specializes OrderCategory for RecentOrder items, also exposing the same items list as
 * recentOrders.
 */
package com.normerio.domain.model

class RecentOrderCategory(
    name: String,
    id: Long,
    items: List<RecentOrder>,
    metaData: List<MetaData>?,
) : OrderCategory<RecentOrder>(name = name, id = id, items = items, metaData = metaData) {
    val recentOrders: List<RecentOrder> = items
}
