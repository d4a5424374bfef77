package app.upsell

import app.navigation.resolveImageUrl
import com.normerio.domain.model.Image
import com.normerio.domain.model.Item

/** One upsell card of the bag: the offered item, its price and its image. */
class UpsellItemState(val item: Item, images: List<Image>?, imagePath: String?) {
    val upsellItem: Item get() = item
    val imageUrl: String? = resolveImageUrl(null, images.orEmpty(), imagePath)
    val isPriced: Boolean get() = (item.cost?.toFloatOrNull() ?: 0f) > 0f
    val unitPrice: Float? get() = item.cost?.toFloatOrNull()
}
