/*
 * Binds products into cards. Each holder resolves an image URL from the product's images and the
 * menu service's current image path, formats the cost according to a resource flag, and derives a
 * ProductAvailability from the product's unavailable hand-off modes. The adapter holds the product
 * list, the callback and the fullSizedAppOnly flag; the setters replace these without redrawing
 * cards already bound. Clicking a card reports the product id through the callback.
 */
package app.ui.menu

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.menu.MenuItemCallback
import app.navigation.resolveImageUrl
import app.ui.binding.CategoryItemBinding
import com.normerio.domain.logic.getMetaDataType
import com.normerio.domain.model.Product
import com.normerio.domain.util.formatMoney
import com.normerio.domain.util.formatMoneyWithoutCents
import com.normerio.services.MenuService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProductAdapter(
    product: List<Product>,
    private var callback: MenuItemCallback,
    private var fullSizedAppOnly: Boolean
): RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {
    private var products: List<Product> = product

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * A position past the end of the list skips binding.
     */
    override fun onBindViewHolder(holder: ProductAdapter.ProductViewHolder, position: Int) {
        products.getOrNull(index = position)?.let {
            holder.bind(it, callback, fullSizedAppOnly)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = CategoryItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ProductViewHolder(binding = binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setProducts(products: List<Product>){
        this.products = products
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCallback(callback: MenuItemCallback){
        this.callback = callback
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFullSizedAppOnly(fullSizedOnly: Boolean){
        this.fullSizedAppOnly = fullSizedOnly
    }


    class ProductViewHolder(
        private val binding: CategoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root), KoinComponent {
        /**
         * Resolved lazily from Koin on the first bind of each holder.
         */
        private val menuService: MenuService by inject()
        private fun onItemClick(callback: MenuItemCallback, product: Product, view: View){
            callback.onProductClick(product.id)
        }
        fun bind(
            menuCategoriesItem: Product,
            callback: MenuItemCallback,
            fullSizedAppOnly: Boolean) {
            val categoryTypes = menuCategoriesItem.metadata.getMetaDataType()
            // The image path is read from the flow's current value at bind time, so a later path
            // change shows only after the card is rebound.
            val imageLocation =  resolveImageUrl(
                    null,
                    menuCategoriesItem.images,
                    imagePath = menuService
                        .imagePathFlow
                        .value)
            binding.subtitle = menuCategoriesItem.name
            binding.title = imageLocation
            // The discover_menu boolean resource chooses the format without cents over the full
            // money format.
            binding.description =
                if(binding.root.resources.run {
                        getBoolean(R.bool.discover_menu)}) {
                formatMoneyWithoutCents(menuCategoriesItem.cost)
            }else {
                formatMoney(menuCategoriesItem.cost)
            }

            // Only a positive cost sets the flag; a cost of zero gives false.
            binding.enabledFlag = menuCategoriesItem.cost > 0
            binding.itemType = categoryTypes
            binding.selectedFlag = fullSizedAppOnly
            binding.imageModel = resolveHandOffMode(menuCategoriesItem)
            // The listener captures this product, so a click sends the id of the product bound
            // most recently.
            binding.root.setOnClickListener {view->
                onItemClick(callback,menuCategoriesItem,view)
            }
        }

        /**
         * Returns NONE whenever online_ordering is off. Otherwise, any list containing dinein
         * gives ONLINE_ONLY. A list holding all of pickup, curbside, delivery, drivethru and
         * dispatch, but not dinein, gives DINE_IN_ONLY. Anything else, such as pickup and delivery
         * alone, gives NONE.
         */
        fun resolveHandOffMode(product: Product):ProductAvailability{
            val unavailableHandOffModes = product.unavailableHandOffModes
            if(!binding.root.resources.getBoolean(R.bool.online_ordering)){
                return ProductAvailability.NONE
            }

            if(unavailableHandOffModes.contains("dinein")){
                return ProductAvailability.ONLINE_ONLY
            }else if(unavailableHandOffModes.containsAll(
                    listOf("pickup", "curbside", "delivery", "drivethru", "dispatch"))
                && !unavailableHandOffModes.contains("dinein")){
                return  ProductAvailability.DINE_IN_ONLY
            }

            return ProductAvailability.NONE
        }
    }
}
