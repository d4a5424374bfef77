/*
 * A carousel list that snaps items with a linear snap helper and leaves its padding unchanged
 * whenever the base class passes a size.
 */
package com.normerio.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.SnapHelper
import app.navigation.dpToPx
import app.carousel.CarouselRecyclerView
import androidx.recyclerview.widget.LinearSnapHelper as CarouselSnapHelper

class CenterCarouselRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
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
     * Empty on purpose in effect: any size, including 1, leaves the current padding untouched.
     */
    override fun setPadding(size: Int) {
    }
}
