/*
 * Recyclable variant of the carousel holder that builds the product list's selection tracker
 * through CarouselSelectionBinder, with handleOptionSelection as the handler and lambdas for the
 * group's selection limit and current count.
 */
package app.ui.options

import androidx.recyclerview.selection.SelectionTracker
import app.carousel.CarouselSelectionBinder
import app.productdetail.ListStateModel
import app.ui.binding.CarouselBinding2

/** Recyclable carousel for an option group. */
class CarouselViewHolder2(binding: CarouselBinding2, uiDelayCallback: ListStateModel?) :
    BaseCarouselViewHolder(binding, uiDelayCallback) {

    /**
     * A getter with no backing field, so it already returns true when the base init reads it
     * during construction.
     */
    override val recyclable: Boolean
        get() = true
    private val uiDelayCallback2 = uiDelayCallback

    override fun createSelectionTracker(): SelectionTracker<Long> {
        // Called from the base init; the limit and the count are read through lambdas from
        // binding.carouselModel at each call, so they follow whatever model bind set and are null
        // before that.
        return CarouselSelectionBinder.create(productList,
            productAdapter,
            this::handleOptionSelection,
            { maxSelectCount },
            { selectedOptionCount },
            emptyList()
        )
    }

    private val maxSelectCount: Int?
        get() = binding.carouselModel?.maxSelectCount

    private val selectedOptionCount: Int?
        get() = binding.carouselModel?.selectedOptions?.size
}
