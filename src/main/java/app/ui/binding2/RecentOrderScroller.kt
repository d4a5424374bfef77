/*
 * Custom smooth scroller that stops a scroll with the target row aligned to the list's top edge.
 */
package app.ui.binding2

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class RecentOrderScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
