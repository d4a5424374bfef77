package com.normerio.ui.views.leftCarouselRecyclerView

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.SnapHelper
import app.navigation.dpToPx
import app.carousel.CarouselRecyclerView
import com.google.android.material.carousel.CarouselSnapHelper

/**
 * A Custom Carousel RecyclerView that creates default Padding such that the
 * item sits at the left of the screen, and displays the next partial item.
 */

class LeftCarouselRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : CarouselRecyclerView(context, attrs) {
    init {
        applyDefaultPadding()
    }

    private fun getLeftCarouselPadding(): Int {
        return 16.dpToPx()
    }

    override fun createHelper(): SnapHelper {
        return CarouselSnapHelper()
    }

    /**
     * Called with the item count; a single item needs no room for a following partial item.
     */
    override fun setPadding(size: Int) {
        // Sets padding on the left, and on right we display the next fractional item.
        if (size == 1) {
            setPadding(getLeftCarouselPadding(), 0, 0, 0)
            return
        }

        // On the right, leave 2/16 of the windowWidth for the next fractional item,
        // minus twice the left padding.
        setPadding(getLeftCarouselPadding(), 0, (getWindowWidth() * 2 / 16) - (getLeftCarouselPadding() * 2), 0)
    }

    /**
     * This override only adds the deprecation warning and still scrolls through the base class.
     */
    @Deprecated(
        "scrollToPosition can cause crashes when coupled with Selection Tracking and the Carousel Recyclerview. Use the custom method smoothScrollToPosition.",
        ReplaceWith("this.smoothScrollToPosition(position)"),
    )
    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
    }
}
