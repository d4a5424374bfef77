/*
 * Shows a mixed list of delivery address view models and restaurant items in a RecyclerView.
 * getItemViewType picks a view type for each item, onCreateViewHolder builds the matching holder,
 * and onBindViewHolder casts the item back and binds it. Any item that is not a
 * DeliveryAddressViewModel gets the restaurant type and holder.
 */
package ui.list

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.address.RestaurantUiModel
import app.delivery.DeliveryAddressViewModel
import app.ui.adapters.UiModelViewHolder
import app.ui.adapters.ViewModelViewHolder

class CardListAdapter : ListAdapter<ViewModel,
        RecyclerView.ViewHolder>(DiffCallback()) {
    class DiffCallback : DiffUtil.ItemCallback<ViewModel>() {

        @SuppressLint("DiffUtilEquals")
        override fun areItemsTheSame(oldItem: ViewModel, newItem: ViewModel): Boolean {
            // Identity and contents both use equals, so an item whose equals result changes counts
            // as a different item and appears as a removal plus an insertion.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ViewModel, newItem: ViewModel): Boolean {
            return oldItem == newItem
        }
    }

    override fun getItemCount(): Int = currentList.size

    override fun getItemViewType(position: Int): Int {
        return when (currentList[position]) {
            is DeliveryAddressViewModel -> DELIVERY_ADDRESS_TYPE
            else -> RESTAURANT_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewModelViewHolder -> {
                (getItem(position) as? DeliveryAddressViewModel)?.let {
                    holder.bind(it)
                }
            }

            is UiModelViewHolder -> {
                (getItem(position) as? RestaurantUiModel)?.let {
                    holder.bind(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DELIVERY_ADDRESS_TYPE -> {
                ViewModelViewHolder.create(parent)
            }

            else -> {
                UiModelViewHolder.create(parent)
            }
        }
    }

    companion object {
        /**
         * Only DELIVERY_ADDRESS_TYPE is checked when creating holders, so every other view type
         * value gets a UiModelViewHolder.
         */
        private const val RESTAURANT_TYPE = 100
        private const val DELIVERY_ADDRESS_TYPE = 101
    }
}
