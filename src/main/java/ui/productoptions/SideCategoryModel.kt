/*
 * Wraps a side category as a ViewModel; firstOptionId gives its first option id, or null when it
 * has no options.
 */
package ui.productoptions

import androidx.lifecycle.ViewModel
import com.normerio.domain.model.SideCategory

class SideCategoryModel(val category: SideCategory) : ViewModel() {

    val firstOptionId: Long?
        get() = category.optionIds.firstOrNull()

    companion object SideCategoryModelFactory {
        fun create(sideCategory: SideCategory) = SideCategoryModel(sideCategory)
    }

}
