@file:JvmName("RecyclerViewBindingAdaptersKt")
@file:JvmMultifileClass

package com.normerio.ui.utils.bindingadapters

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.favorites.ProductChoicesItem
import com.normerio.domain.model.FavoriteProduct
import com.xwray.groupie.ExpandableGroup as ExpandableItem
import com.xwray.groupie.GroupAdapter as DropdownAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section as DeliverySection

@BindingAdapter("favoriteProducts", "showDetails", requireAll = true)
fun RecyclerView.bindFavoriteProducts(
    products: List<FavoriteProduct>?,
    shouldShowDetails: Boolean
) {
    if (products == null) return

    // Set layout manager
    layoutManager = LinearLayoutManager(context)

    // Create and set adapter
    val dropdownAdapter = DropdownAdapter<GroupieViewHolder>()
    dropdownAdapter.clear()

    // Each product gets its own section holding one expandable row.
    dropdownAdapter.addAll(products.map { product ->
        DeliverySection().apply {
            add(ExpandableItem(ProductChoicesItem(
                product = product,
                shouldShowDetails = shouldShowDetails
            )))
        }
    })
    adapter = dropdownAdapter
}
