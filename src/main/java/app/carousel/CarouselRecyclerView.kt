/*
 * A RecyclerView carousel that snaps items to the centre through a SnapHelper and pads each side
 * by half the window width. When scrolling settles, it finds the snapped view's adapter position.
 * If that position changed, a CarouselAdapter is told to select it, and currentPosition records it
 * so the same position is not selected twice.
 */
package app.carousel

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.LinearSnapHelper
import com.xwray.groupie.GroupAdapter

open class CarouselRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    val helper: SnapHelper = createHelper()
    var currentPosition: Int? = null

    init {
        helper.attachToRecyclerView(this)
        setPadding()
    }

    open fun createHelper(): SnapHelper {
        return LinearSnapHelper()
    }

    override fun onScrollStateChanged(state: Int) {
        // Acts only once scrolling has stopped; findSnapView can yield null, and then nothing
        // happens.
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        val centerView: View = helper.findSnapView(layoutManager) ?: return

        val itemPosition = getChildAdapterPosition(centerView)
        if (currentPosition == itemPosition) return

        val groupAdapter = adapter
        // A null adapter returns here without recording anything, because the safe cast below
        // yields null.
        if (groupAdapter == null || groupAdapter is CarouselAdapter<*, *>) {
            (adapter as? CarouselAdapter<*, *>)?.let { adapter ->
                adapter.selectPosition(itemPosition)
                currentPosition = itemPosition
            }
            return
        }
        (adapter as GroupAdapter<*>).let {
            // For any other adapter, only the snapped position is recorded and no selection is
            // made.
            currentPosition = itemPosition
        }
    }

    fun getWindowWidth(): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val point = Point()
        // Uses the default display's size, in pixels.
        display.getSize(point)
        return point.x
    }

    open fun setPadding(size: Int = 0) {
        applyDefaultPadding()
    }

    /**
     * The base rule, whatever a subclass's setPadding(Int) does: half the window width on each
     * side lets the first and last items reach the centre.
     */
    fun applyDefaultPadding() {
        // For example, a 1080 px window gives 540 px of padding on the left and on the right.
        val padding = getWindowWidth() / 2
        setPadding(padding, 0, padding, 0)
    }

    fun scrollChildToCenter(view: View) {
        val itemPosition = getChildAdapterPosition(view)
        (layoutManager as LinearLayoutManager).smoothScrollToPosition(this, State(), itemPosition)
    }

}
