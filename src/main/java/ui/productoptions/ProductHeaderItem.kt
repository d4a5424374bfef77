package ui.productoptions

import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.Restaurant
import com.normerio.network.dto.Disclaimer

/** The header row: the product's name, description, calorie range and the restaurant it is ordered from. */
class ProductHeaderItem(
    val title: String,
    val description: String?,
    val calorieCount: String,
    val restaurant: Restaurant?,
    val handOffType: HandOffType?,
    val sodiumDisclaimer: Disclaimer?,
) : BaseDetailItem() {
    override val viewType: Long get() = 2L
}
