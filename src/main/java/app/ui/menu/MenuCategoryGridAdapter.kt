/*
 * Adapts a list of categories into grid rows, each inflated from MenuCategoriesBinding3 and given
 * the category's listOfItems, the shared callback and the fullSizedAppOnly flag. The three fields
 * start from the constructor values and can be swapped later by the setters. The setters only
 * replace references, so rows already on screen show old values until they are rebound.
 */
package app.ui.menu

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuItemCallback
import app.ui.binding.MenuCategoriesBinding3
import com.normerio.domain.model.MenuCategories

class MenuCategoryGridAdapter(
    categories: List<MenuCategories>,
    callback: MenuItemCallback,
    fullSizedAppOnly: Boolean): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var categories: List<MenuCategories>
    private var callback: MenuItemCallback
    private var fullSizedAppOnly: Boolean

    /**
     * Assigns the constructor values to the mutable fields that the setters later overwrite.
     */
    init {
        this.callback = callback
        this.fullSizedAppOnly = fullSizedAppOnly
        this.categories = categories
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Only MenuCategoryGridViewHolder is bound, and it is the only type onCreateViewHolder
     * creates. A position outside the list leaves the holder untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is MenuCategoryGridViewHolder->{
                categories.getOrNull(position)?.let {
                    holder.bind(it,callback, fullSizedAppOnly)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =  MenuCategoriesBinding3.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return MenuCategoryGridViewHolder(binding)


    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCallback(callback: MenuItemCallback){
        this.callback = callback
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setCategories(categories: List<MenuCategories>){
        this.categories = categories
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFullSizedAppOnly(fullSizedOnly: Boolean){
        this.fullSizedAppOnly = fullSizedOnly
    }
    class MenuCategoryGridViewHolder(
        private val binding: MenuCategoriesBinding3
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Only the category's items, the callback and the flag reach the layout; the category name
         * is not passed.
         */
        fun bind(menuCategories: MenuCategories,
                 callback: MenuItemCallback,
                 fullSizedAppOnly: Boolean) {
            binding.categories = menuCategories.listOfItems
            binding.selectedCategory = callback
            binding.loaded = fullSizedAppOnly
        }
    }
}
