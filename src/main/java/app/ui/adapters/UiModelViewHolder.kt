/*
 * RecyclerView holder for RestaurantUiModel rows. create inflates the row from the parent's
 * context without attaching it, and bind hands each model to the row's data binding.
 */
package app.ui.adapters

import app.address.RestaurantUiModel
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRowBinding

/**
 * A [RecyclerView.ViewHolder] used for displaying a [RestaurantUiModel].
 */
class UiModelViewHolder(
    private val binding: ItemRowBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(uiModel: RestaurantUiModel) {
        binding.setViewModel(uiModel)
        // Flushing at once means a recycled row shows the new model right away rather than the
        // previous one until the next frame.
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): UiModelViewHolder {
            val binding = ItemRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return UiModelViewHolder(binding)
        }
    }
}
