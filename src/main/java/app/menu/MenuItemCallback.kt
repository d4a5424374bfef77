/*
 * Handlers that the menu RecyclerView adapters receive for taps on products, categories,
 * subcategories and recent orders.
 */
package app.menu

import com.normerio.domain.model.RecentOrder

interface MenuItemCallback {
    fun onProductClick(productId: Long)
    fun onCategoryClick(position: Int)
    fun onSubcategoryClick(position: Int)
    fun onRecentOrderClick(recentOrder: RecentOrder)
}
