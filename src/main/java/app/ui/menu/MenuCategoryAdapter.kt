/*
 * Shows one clickable text card per category. onBindViewHolder reads the name and isOnlyOffers
 * flag at the bound position, and the holder wires the card's click to report that position
 * through the current callback.
 */
package app.ui.menu

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuItemCallback
import app.ui.binding.CardTextBinding
import com.normerio.domain.model.MenuCategories

class MenuCategoryAdapter(
    private var categories: List<MenuCategories>,
    private var callback: MenuItemCallback
): RecyclerView.Adapter<MenuCategoryAdapter.CategoryViewHolder>() {
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // The name and flag lists are rebuilt from categories on every bind. A position past the
        // end returns without rebinding, so the holder keeps its previous content.
        val label = categories.map { it.name }.getOrNull(index = position)
            ?: return
        val localCallback = callback
        val fullSize = categories.map { it.isOnlyOffers }.getOrNull(index = position)
        holder.bind(label,localCallback, position, fullSize)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = CardTextBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return  CategoryViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCallback(callback: MenuItemCallback){
        // Replaces only the reference; cards already bound keep the old callback until they are
        // bound again.
        this.callback = callback
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setCategories(categories: List<MenuCategories>){
        this.categories = categories
    }

    override fun getItemCount()
        = categories.size

    class CategoryViewHolder(
        private val binding: CardTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private fun onItemClick(callback: MenuItemCallback, position: Int, view: View){
            callback.onSubcategoryClick(position)
        }
        fun bind(name: String,
                 callback: MenuItemCallback,
                 position: Int,
                 isAppOnly: Boolean?){
            binding.text = name
            binding.flag = isAppOnly
            // The position is captured at bind time, so a click reports the index this card had
            // when it was last bound.
            binding.root.setOnClickListener {view->
                onItemClick(callback,position, view)
            }
        }
    }
}
