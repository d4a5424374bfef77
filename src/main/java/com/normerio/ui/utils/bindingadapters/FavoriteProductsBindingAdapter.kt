/*
 * Binds a favourites list to a RecyclerView from data-binding attributes. Each binding sets a new
 * linear layout and a new Groupie adapter, with each product in its own section holding one
 * expandable row. Both attributes are required. The functions here join the multifile
 * RecyclerViewBindingAdaptersKt class.
 */
@file:JvmName("RecyclerViewBindingAdaptersKt")
@file:JvmMultifileClass

package com.normerio.ui.utils.bindingadapters

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.favorites.ProductChoicesItem
import com.normerio.domain.model.FavoriteProduct
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

@BindingAdapter("favoriteProducts", "showDetails", requireAll = true)
fun RecyclerView.bindFavoriteProducts(
    products: List<FavoriteProduct>?,
    shouldShowDetails: Boolean
) {
    // A null list returns before touching the view, so any earlier layout, adapter and rows stay
    // in place.
    if (products == null) return

    // Set layout manager
    layoutManager = LinearLayoutManager(context)

    // Create and set adapter
    val dropdownAdapter = GroupAdapter<GroupieViewHolder>()
    dropdownAdapter.clear()

    // Each product gets its own section holding one expandable row.
    dropdownAdapter.addAll(products.map { product ->
        Section().apply {
            add(ExpandableGroup(ProductChoicesItem(
                product = product,
                shouldShowDetails = shouldShowDetails
            )))
        }
    })
    // The adapter is replaced on every binding, so rows and their expanded state are built afresh
    // each time.
    adapter = dropdownAdapter
}
