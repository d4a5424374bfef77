/*
 * Slows carousel smooth scrolls. The scroll time is the deceleration time divided by 0.2, rounded
 * up; a 30 ms deceleration, for example, gives 150 ms. The speed is 100 ms per inch, so at 420 dpi
 * each pixel takes about 0.24 ms.
 */
package app.carousel

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import kotlin.math.ceil

open class CarouselSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    override fun calculateTimeForScrolling(dx: Int): Int {
        val TARGET_SEEK_DURATION = .2
        val timeForDeceleration: Double =
            calculateTimeForDeceleration(dx).toDouble()
        val lowerBound = ceil(timeForDeceleration / TARGET_SEEK_DURATION)
        return lowerBound.toInt()
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return 100f / displayMetrics.densityDpi
    }

}
