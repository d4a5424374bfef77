/*
 * Carries the product detail header's data and derives what the header shows from the restaurant's
 * open state and its default calendar.
 */
package ui.productoptions

import com.normerio.domain.logic.INFO_ITEM_ID
import com.normerio.domain.logic.getDefaultCalendar
import com.normerio.domain.logic.getTodayStartTimeRestaurant
import com.normerio.domain.logic.isBeforeStartTime
import com.normerio.domain.logic.isRestaurantOpen
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.Restaurant
import com.normerio.network.dto.Disclaimer
import java.time.format.DateTimeFormatter

/** The header row: the product's name, description, calorie range and the restaurant it is ordered from. */
class ProductHeaderItem(
    val title: String,
    val description: String?,
    val calorieCount: String,
    val restaurant: Restaurant?,
    val handOffType: HandOffType?,
    val sodiumDisclaimer: Disclaimer?,
) : BaseDetailItem() {
    override val viewType: Long get() = INFO_ITEM_ID

    // What the header's binding shows: the name, the description under it, and while the restaurant is closed
    // its banner and, before today's opening, the opening time. The product's image is the row above.
    val infoText: String? get() = description
    val isInfoVisible: Boolean get() = !description.isNullOrEmpty()
    /**
     * False when there is no restaurant, since null == false does not hold, so the closed banner
     * shows only for a restaurant known to be closed.
     */
    val isBannerVisible: Boolean get() = restaurant?.isRestaurantOpen() == false
    private val calendar get() = restaurant?.calendars?.getDefaultCalendar()
    val isClosedTimeVisible: Boolean get() = isBannerVisible && calendar.isBeforeStartTime()
    /**
     * Today's start time in 12-hour form: a start at 07:05 formats as 7:05 AM in an English
     * locale.
     */
    val closedTime: String get() = calendar.getTodayStartTimeRestaurant().format(DateTimeFormatter.ofPattern("h:mm a"))
    val imageUrl: String? get() = null
    val isImageVisible: Boolean get() = false
    val imageDescription: String get() = title
}
