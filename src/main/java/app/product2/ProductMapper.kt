/*
 * Adapts a domain Product into a carousel item. The Factory resolves its image URL for the screen
 * density, and user actions forward the product id or category id to whichever of the two optional
 * view models was supplied. The priced flag and category type are computed once from the product
 * at construction.
 */
package app.product2

import app.carousel.CarouselUiModel
import app.home.HomeViewModel
import app.menu.MenuViewModel
import app.navigation.resolveImageUrl
import com.normerio.domain.logic.CategoryItemType
import com.normerio.domain.logic.getMetaDataType
import com.normerio.domain.model.Product
import com.normerio.domain.util.formatMoney

class ProductMapper(
    private val homeViewModel: HomeViewModel? = null,
    private val orderViewModel: MenuViewModel? = null,
    val imageUrl: String?,
    private val categoryId: Long?,
    val product: Product,
    isFullSizedTag: Boolean = false
) : CarouselUiModel(product.name, product.id) {
    override fun onItemSelected(itemId: Long, position: Int) {
        orderViewModel?.onCategoryChange(categoryId)
    }

    companion object Factory {
        /**
         * Only homeViewModel is passed, so items built here leave orderViewModel null, and the
         * menu-side calls in onItemSelected and notifyChanged do nothing.
         */
        fun create(input: Product, homeViewModel: HomeViewModel, categoryId: Long, imagePath: String?, dpiDensity: Float, isFullSizedTag: Boolean): ProductMapper = ProductMapper(
            homeViewModel = homeViewModel,
            imageUrl = resolveImageUrl(input.imageFileName, input.images, imagePath = imagePath, dpiDensity),
            categoryId = categoryId,
            product = input,
            isFullSizedTag = isFullSizedTag
        )
    }

    fun notifyChanged(){
        orderViewModel?.selectRestaurant(getItemId())
        orderViewModel?.openProductDetail(getItemId())
        homeViewModel?.onHomeMenuSelected(getItemId())
    }

    private val fullSizedTag = isFullSizedTag

    val isFullSizedTag get() = fullSizedTag

    /**
     * A cost of 0 or below counts as unpriced. The flag is stored at construction, unlike
     * formattedPrice, which reads the cost on each access.
     */
    private val priced = product.cost > 0

    val isPriced get() = priced

    val formattedPrice get() = formatMoney(product.cost)

    val categoryItemType: CategoryItemType = product.metadata.getMetaDataType()
}
