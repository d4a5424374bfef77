/*
 * Sets per-item insets for a grid: the column is the adapter position modulo spanCount, and the
 * spacing is split per column so that the insets of neighbouring cells add up to spacing.
 */
package app.ui.menu

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    _includeEdge: Boolean,
) : RecyclerView.ItemDecoration() {
    private val includeEdge = _includeEdge

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        val position =
            parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column
        if (!includeEdge) {
            // Integer math: with spanCount 3 and spacing 30, columns 0, 1 and 2 get left 0, 10, 20
            // and right 20, 10, 0, so the outer edges get no inset.
            outRect.left = spacing * column / spanCount
            outRect.right =
                spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        } else {
            // With the same numbers and edges included, columns get left 30, 20, 10 and right 10,
            // 20, 30.
            outRect.left = spacing - column * spacing / spanCount // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount // (column + 1) * ((1f / spanCount) * spacing)
            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        }
    }
}
