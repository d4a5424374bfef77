/*
 * Adapts categories into list rows inflated from MenuCategoriesBinding, each bound to the
 * category's name, its listOfItems, the shared callback and the fullSizedAppOnly flag. The fields
 * are set once in init and replaced by the setters, which change only the references. Rows already
 * bound keep their old values until RecyclerView rebinds them.
 */
package app.ui.menu

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuItemCallback
import app.ui.binding.MenuCategoriesBinding
import com.normerio.domain.model.MenuCategories

class MenuCategoryListAdapter (
    categories: List<MenuCategories>,
    callback: MenuItemCallback,
    fullSizedAppOnly: Boolean): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var callback: MenuItemCallback
    private var fullSizedAppOnly: Boolean
    private var categories: List<MenuCategories>

    init {
        this.callback = callback
        this.fullSizedAppOnly = fullSizedAppOnly
        this.categories = categories
    }


    /**
     * The row count follows whatever list the last setCategories call stored.
     */
    override fun getItemCount(): Int {
        return categories.size
    }
    /**
     * The when binds only MenuCategoryListViewHolder, the only type onCreateViewHolder returns.
     * getOrNull skips positions beyond the list instead of throwing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is MenuCategoryListViewHolder->{
                categories.getOrNull(position)?.let {
                    holder.bind(it,callback, fullSizedAppOnly)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =  MenuCategoriesBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return MenuCategoryListViewHolder(binding)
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

    class MenuCategoryListViewHolder(
        private val binding: MenuCategoriesBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            menuCategories: MenuCategories,
            callback: MenuItemCallback,
            fullSizedAppOnly: Boolean
        ) {
            // Unlike the grid holder, this one fills the title from the category name; the flag is
            // passed through as selected.
            binding.title = menuCategories.name
            binding.categories = menuCategories.listOfItems
            binding.item = callback
            binding.selected = fullSizedAppOnly
        }
    }
}
