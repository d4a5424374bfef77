/*
 * The last adapter position gets no offset; a view whose position is unknown during an animation
 * reads -1 and still gets the gap.
 */
package app.locations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves a gap of 8 dp below every row of the restaurant list but the last.
 */
class ListSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Dp become pixels with truncation: at density 2.625 the gap is 21 px.
     */
    private val spacing = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) outRect.bottom = spacing
    }
}
