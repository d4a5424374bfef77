/*
 * Wraps an optional image source as a detail list row with the fixed image item view type; two
 * items are equal when their image sources match, including when both are null.
 */
package ui.productoptions

import com.normerio.domain.logic.IMAGE_ITEM_ID

class ImageItem(private val imageSrc: String?) : BaseDetailItem() {
    val imageSource get() = imageSrc

    override val viewType: Long get() = IMAGE_ITEM_ID

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageItem) return false

        if (imageSrc != other.imageSrc) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (imageSrc?.hashCode() ?: 0)
        return result
    }
}
