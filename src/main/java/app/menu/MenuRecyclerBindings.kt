/*
 * Data-binding adapters that set up the menu RecyclerViews from layout attributes. On the first
 * bind each one creates the layout manager and the adapter. On later binds it casts the existing
 * adapter and pushes in the new data, callback and flag, then calls notifyDataSetChanged. A null
 * category list becomes an empty list, except for menuItems, where a null list is ignored.
 */
@file:JvmName("MenuRecyclerBindings")

package app.menu

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normerio.R
import com.normerio.domain.model.MenuCategories
import com.normerio.domain.model.MenuCategoriesItem
import com.normerio.domain.model.Product
import app.ui.menu.MenuCategoryAdapter as CategoryNamesAdapter
import app.ui.menu.GridSpacingDecoration
import app.ui.menu.ProductAdapter as MenuItemRecyclerAdapter
import app.ui.menu.MenuCategoryListAdapter as MenuRecyclerAdapter
import app.ui.menu.MenuCategoryGridAdapter as MenuSearchRecyclerAdapter
import app.ui.menu.ProductAvailability

/**
 * Because requireAll is false, this binding runs even when the layout sets only one of the two
 * attributes.
 */
@BindingAdapter(value = ["categories", "productCallback"], requireAll = false)
fun RecyclerView.bindCategoryNames(
    categories: ArrayList<MenuCategories>?,
    productCallback: MenuItemCallback
) {
    // On the first bind this sets up a horizontal row. toList passes the adapter a new list, so
    // later changes to the caller's ArrayList do not reach it.
    if (adapter == null) {
        this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        this.adapter = CategoryNamesAdapter(
            categories = categories?.toList() ?: ArrayList(),
            callback = productCallback
        )
    } else {
        // The cast expects that this function set up the view first; an adapter of any other type
        // throws ClassCastException.
        val namesAdapter = adapter as CategoryNamesAdapter
        namesAdapter.setCategories(categories?.toList() ?: ArrayList())
        namesAdapter.setCallback(productCallback)
        namesAdapter.notifyDataSetChanged()
    }
}

/**
 * Each availability value picks a label and a background drawable. NONE uses GONE, so the tag
 * takes no layout space and keeps whatever text and background it had before.
 */
@BindingAdapter("productTag")
fun TextView.bindTagType(tagType: ProductAvailability) {
    when (tagType) {
        ProductAvailability.DINE_IN_ONLY -> {
            this.text = context.getString(R.string.eat_in_only)
            this.background = context.getDrawable(R.drawable.dine_in_only_tag_background)
            this.visibility = View.VISIBLE
        }
        ProductAvailability.ONLINE_ONLY -> {
            this.text = context.getString(R.string.pickup_delivery_only)
            this.background =
                context.getDrawable(R.drawable.pickup_and_delivery_tag_background)
            this.visibility = View.VISIBLE
        }
        ProductAvailability.NONE -> {
            this.visibility = View.GONE
        }
    }
}

/**
 * Because requireAll is true, the layout must set all three attributes or this binding is not
 * applied.
 */
@BindingAdapter(
    value = ["menuCategories", "productCallback", "fullSizedAppOnly"],
    requireAll = true
)
fun RecyclerView.bindMenuRecycler(
    menuCategories: ArrayList<MenuCategories>?,
    productCallback: MenuItemCallback,
    hasFullSizedTag: Boolean
) {
    if (adapter == null) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = MenuRecyclerAdapter(menuCategories ?: ArrayList(), productCallback, hasFullSizedTag)
    } else {
        val menuAdapter = adapter as MenuRecyclerAdapter
        menuAdapter.setCategories(menuCategories ?: ArrayList())
        menuAdapter.setCallback(productCallback)
        menuAdapter.setFullSizedAppOnly(hasFullSizedTag)
        menuAdapter.notifyDataSetChanged()
    }
}

@BindingAdapter(value = ["menuItems", "productCallback", "fullSizedAppOnly"], requireAll = false)
fun RecyclerView.bindMenuItemRecycler(
    menuCategories: List<MenuCategoriesItem>?,
    productCallback: MenuItemCallback,
    hasFullSizedTag: Boolean
) {
    // A null list sets no adapter and no item decoration; both come with the first list.
    if (adapter == null) {
        // The categories are flattened into one product list in category order. For example,
        // categories holding 2 and 3 products give a grid of 5 items.
        menuCategories?.let {
            val products = arrayListOf<Product>()
            menuCategories.forEach {
                products.addAll(it.product)
            }

            // A two-column grid; the spanCount in the decoration below must stay equal to this 2.
            layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
            adapter = MenuItemRecyclerAdapter(
                products,
                productCallback,
                hasFullSizedTag
            )

            // The spacing decoration is added only when the adapter is first created, so later
            // binds do not stack extra spacing.
            addItemDecoration(
                GridSpacingDecoration(
                    spanCount = 2,
                    spacing = context.resources.getDimensionPixelOffset(R.dimen.space_14),
                    _includeEdge = true
                )
            )
        }
    } else {
        val itemAdapter = adapter as MenuItemRecyclerAdapter
        // When a rebind passes a null list, the current products, callback and flag stay as they
        // are and no refresh happens.
        menuCategories?.let {
            val products = arrayListOf<Product>()
            menuCategories.forEach {
                products.addAll(it.product)
            }

            itemAdapter.setProducts(products)
            itemAdapter.setCallback(productCallback)
            itemAdapter.setFullSizedAppOnly(hasFullSizedTag)
            itemAdapter.notifyDataSetChanged()
        }
    }
}

@BindingAdapter(
    value = ["menuSearchCategories", "productCallback", "fullSizedAppOnly"],
    requireAll = true
)
fun RecyclerView.bindMenuSearchRecycler(
    menuCategories: List<MenuCategories>?,
    productCallback: MenuItemCallback,
    hasFullSizedTag: Boolean
) {
    // The search results use the same create-then-update pattern as bindMenuRecycler, with a
    // vertical list and its own adapter type.
    if (adapter == null) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = MenuSearchRecyclerAdapter(menuCategories ?: ArrayList(), productCallback, hasFullSizedTag)
    } else {
        val searchAdapter = adapter as MenuSearchRecyclerAdapter
        searchAdapter.setCategories(menuCategories ?: ArrayList())
        searchAdapter.setCallback(productCallback)
        searchAdapter.setFullSizedAppOnly(hasFullSizedTag)
        searchAdapter.notifyDataSetChanged()
    }
}
