/*
 * Adapts a list of carousel models to a RecyclerView, diffed by BaggingDiffCallback.
 * getItemViewType gives each item a view type, onCreateViewHolder builds the holder for that type,
 * and onBindViewHolder binds toggle items using the selectedId from CarouselAdapter.
 */
package app.bagging

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CarouselAdapter
import app.carousel.CarouselSelectionBinder
import app.carousel.CarouselUiModel
import app.product2.ProductMapper
import b6.ToggleListViewModel
import b6.ToggleViewHolder

class BaggingAdapter :
    CarouselAdapter<CarouselUiModel, RecyclerView.ViewHolder>(BaggingDiffCallback()) {
    companion object {
        const val VIEW_TYPE_PRODUCT = 101
        const val VIEW_TYPE_TOGGLE = 102
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (getItem(position) as? ToggleListViewModel)?.let {
            CarouselSelectionBinder.bind(holder as ToggleViewHolder, it, selectedId)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is neither model type throws, naming its position.
        return when (getItem(position)) {
            is ProductMapper -> VIEW_TYPE_PRODUCT
            is ToggleListViewModel -> VIEW_TYPE_TOGGLE
            else -> throw Exception("UNEXPECTED ITEM IN BAGGING AREA position: $position")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TOGGLE -> {
                ToggleViewHolder.create(parent)
            }
            else -> {
                throw Exception("Unexpected viewType")
            }
        }
    }

    override val isSingleSelectionEnabled: Boolean = false
}
