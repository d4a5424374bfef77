/*
 * Shows one basket product in a RecyclerView row through a data-binding layout: create inflates
 * the row for a given parent, and bind hands that row a new model.
 */
package app.basket.state

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardActionsBinding
import com.normerio.services.MenuService

class ItemViewHolder(private val binding: CardActionsBinding) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {
    private val menuService: MenuService by inject()

    fun bind(item: BasketProductUiModel) = binding.run {
        viewModel = item
        // Applies the new model at once, so a recycled row never shows the previous item's values
        // for a frame.
        executePendingBindings()
    }

    companion object ViewHolderFactory {
        fun create(parent: ViewGroup): ItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = CardActionsBinding.inflate(layoutInflater, parent, false)
            return ItemViewHolder(binding)
        }
    }
}
