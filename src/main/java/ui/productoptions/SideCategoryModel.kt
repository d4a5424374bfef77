package ui.productoptions

import androidx.lifecycle.ViewModel as p0_2
import com.normerio.domain.model.SideCategory

/**
 * Wraps one SideCategory; firstOrNull keeps firstOptionId null when the category lists no options.
 */
class SideCategoryModel(val category: SideCategory) : p0_2() {

    val firstOptionId: Long?
        get() = category.optionIds.firstOrNull()

    companion object SideCategoryModelFactory {
        fun create(sideCategory: SideCategory) = SideCategoryModel(sideCategory)
    }

}
