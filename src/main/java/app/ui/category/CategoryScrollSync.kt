/*
 * Keeps a vertical item list and a horizontal category tab strip in step as either one scrolls.
 * Each list's scroll listener records that list's first visible position: currentPosition for the
 * vertical list and lastPosition for the strip. While the user drags or flings one list and its
 * position lands on a category start, the listener scrolls the other list to that position and
 * restyles the tabs. When a list comes to rest, the listener reports the category index through
 * MenuItemCallback. Downward vertical scrolling hides the category list and a return to the top
 * shows it. Callers run bindViews and withCategoryIndices before attach, and attach needs both
 * adapters set.
 */
package app.ui.category

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuItemCallback
import app.order.ui.CategoryListVisibility
import com.normerio.R
import com.normerio.domain.logic.getColorFromAttr

/**
 * categoryIndices holds the positions where each category begins, and both lists use the same
 * position numbers. The view references stay null until bindViews supplies them.
 */
class CategoryScrollSync(
    private var verticalRecycler: RecyclerView? = null,
    private var horizontalRecycler: RecyclerView? = null,
    private var categoryIndices: List<Int> = ArrayList(),
    private var targetPosition: Int = 0,
    private var selectedCategoryCallback: MenuItemCallback? = null,
    private var scrolledCallback: CategoryListVisibility? = null
) {

    /**
     * Holds the vertical list's first visible position, which scrollVerticalTo and
     * getCurrentPosition read.
     */
    private var currentPosition: Int = 0
    /**
     * Holds the horizontal strip's first visible position, which scrollHorizontalTo and the
     * strip's idle check read.
     */
    private var lastPosition: Int = 0
    /**
     * Set by any upward vertical delta and cleared by a downward delta above 10 px, so a later
     * idle state at the top knows the last movement was upward.
     */
    private var scrollingUp: Boolean = false
    private var hasScrolled: Boolean = false
    /**
     * Makes sure notifyCategorySelected reports at most once until resetTo clears this flag.
     */
    private var callbackNotified: Boolean = false
    /**
     * Holds the strip's previous scroll state, so the listener can tell a real transition into
     * idle and whether the user is moving the strip.
     */
    private var horizontalScrollState: Int = 0
    private var verticalScrollState: Int = 0

    private val horizontalScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The selection callback fires only when the strip comes to rest after moving. It
            // passes the index within categoryIndices, not the adapter
            // position, and only when lastPosition is exactly a category start.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                && horizontalScrollState != newState
            ) {
                // For example, with categoryIndices [0, 5, 12] and lastPosition 5 the callback
                // gets 1, and with lastPosition 7 nothing fires.
                for (i in categoryIndices.indices) {
                    if (lastPosition == categoryIndices[i]) {
                        selectedCategoryCallback?.onCategoryClick(i)
                    }
                }
            }
            horizontalScrollState = newState
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                ?: throw RuntimeException("No LinearLayoutManager attached to the RecyclerView.")

            // Prefer the first fully visible item, else the first partly visible one
            val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val position = if (firstVisibleItemPosition != -1) firstVisibleItemPosition else layoutManager.findFirstVisibleItemPosition()

            // The position is recorded even while idle, so the idle transition above reports where
            // the strip stopped.
            lastPosition = position

            // Syncing happens only while the strip is dragged or settling, so position changes
            // seen while the state is idle only update lastPosition and do not drive the vertical
            // list.
            if (horizontalScrollState == RecyclerView.SCROLL_STATE_DRAGGING || horizontalScrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                for (i in categoryIndices.indices) {
                    val itemView = horizontalRecycler?.findViewHolderForAdapterPosition(categoryIndices[i])?.itemView
                    val textView = itemView?.findViewById<TextView>(R.id.category_txt)
                    val card = itemView?.findViewById<CardView>(R.id.card)
                    if (position == categoryIndices[i]) {
                        // The strip's position number is passed unchanged to the vertical list,
                        // because both lists index categories by the same positions.
                        scrollVerticalTo(position)
                        styleSelected(textView, card, verticalRecycler)
                    } else {
                        styleUnselected(textView, card, verticalRecycler)
                    }
                }
            }
        }
    }

    private val verticalScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // This mirrors the strip's idle handling but reports from currentPosition, the
            // vertical list's resting position.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                && verticalScrollState != newState
            ) {
                for (i in categoryIndices.indices) {
                    if (currentPosition == categoryIndices[i]) {
                        selectedCategoryCallback?.onCategoryClick(i)
                    }
                }
            }

            verticalScrollState = newState

            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            // Falls back to 0 when there is no LinearLayoutManager, which counts as being at the
            // top.
            val firstVisibleItem = layoutManager?.findFirstVisibleItemPosition() ?: 0

            // Back at the top after scrolling up: show the category list again
            if (scrollingUp && firstVisibleItem <= 0 && verticalScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                scrolledCallback?.show()
                hasScrolled = false
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                ?: throw RuntimeException("No LinearLayoutManager attached to the RecyclerView.")

            // Prefer the first fully visible item, else the first partly visible one
            val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val position = if (firstVisibleItemPosition != -1) firstVisibleItemPosition else layoutManager.findFirstVisibleItemPosition()

            currentPosition = position

            // While the vertical list is moved, every category tab is restyled on each scroll
            // event. The tab whose start matches the position is styled selected and the strip
            // follows it.
            if (verticalScrollState == RecyclerView.SCROLL_STATE_DRAGGING || verticalScrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                for (i in categoryIndices.indices) {
                    val itemView = horizontalRecycler?.findViewHolderForLayoutPosition(categoryIndices[i])?.itemView
                    val textView = itemView?.findViewById<TextView>(R.id.category_txt)
                    val card = itemView?.findViewById<CardView>(R.id.card)
                    if (position == categoryIndices[i]) {
                        scrollHorizontalTo(position)
                        styleSelected(textView, card, verticalRecycler)
                    } else {
                        styleUnselected(textView, card, verticalRecycler)
                    }
                }
            }

            // A delta from 0 to 10 px changes nothing. For example, dy = 4 keeps the current
            // visibility, dy = 15 hides the category list, and dy = -3 marks the movement as
            // upward without showing the list yet.
            if (dy < 0) {
                scrollingUp = true
            } else if (dy > 10) {
                scrolledCallback?.hide()
                scrollingUp = false
                hasScrolled = true
            }
        }
    }

    /**
     * Halts any fling in both lists, so momentum does not carry them away from the position attach
     * is about to jump to.
     */
    private fun stopScrolling() {
        verticalRecycler?.stopScroll()
        horizontalRecycler?.stopScroll()
    }

    private fun attachListeners() {
        horizontalRecycler?.addOnScrollListener(horizontalScrollListener)
        verticalRecycler?.addOnScrollListener(verticalScrollListener)
    }

    /**
     * The text is restyled whenever it is found, but the card changes only when the vertical list
     * exists, because its context supplies the colour and radius.
     */
    private fun styleUnselected(
        textView: TextView?,
        card: CardView?,
        recyclerViewVertical: RecyclerView?
    ) {
        textView?.apply {
            setTextAppearance(com.normerio.presentation_common.R.style.Primary_Body)
            setTextColor(context.getColor(com.normerio.presentation_common.R.color.black))
            contentDescription = context.getString(R.string.category_item_cd, text.toString())
        }

        recyclerViewVertical?.context?.let { context ->
            card?.setCardBackgroundColor(context.getColor(com.normerio.presentation_common.R.color.white))
            card?.radius =
                context.resources.getDimension(com.normerio.presentation_common.R.dimen.space_8)
        }
    }

    /**
     * Same null rules as styleUnselected. The card background comes from getColorFromAttr with
     * colorPrimary and fern_green.
     */
    private fun styleSelected(
        textView: TextView?,
        card: CardView?,
        recyclerViewVertical: RecyclerView?
    ) {
        textView?.apply {
            setTextAppearance(com.normerio.presentation_common.R.style.Primary_Body_Bold)
            setTextColor(context.getColor(com.normerio.presentation_common.R.color.white))
            contentDescription = context.getString(
                R.string.category_item_selected_cd,
                text.toString()
            )
        }

        recyclerViewVertical?.context?.let { context ->
            card?.setCardBackgroundColor(
                context.getColorFromAttr(
                    com.normerio.presentation_common.R.attr.colorPrimary,
                    com.normerio.presentation_common.R.color.fern_green
                )
            )
            card?.radius =
                context.resources.getDimension(com.normerio.presentation_common.R.dimen.space_8)
        }
    }

    /**
     * For example, targetPosition 12 with categoryIndices [0, 5, 12] reports index 2. A target
     * that is not a category start gives -1, so nothing is reported, yet the flag stays set.
     */
    private fun notifyCategorySelected() {
        if (callbackNotified) {
            return
        }
        callbackNotified = true
        val categoryIndex = categoryIndices.indexOf(targetPosition)
        if (categoryIndex >= 0) selectedCategoryCallback?.onCategoryClick(categoryIndex)
    }

    /**
     * The 100 ms delay gives the strip time to lay out. If the holder at position 0 is not yet
     * laid out, the null-safe calls skip the styling quietly.
     */
    private fun scheduleInitialStyle() {
        Handler(Looper.getMainLooper()).postDelayed({
            val itemView = horizontalRecycler?.findViewHolderForLayoutPosition(0)?.itemView
            val textView = itemView?.findViewById<TextView>(R.id.category_txt)
            val card = itemView?.findViewById<CardView>(R.id.card)
            styleSelected(textView, card, verticalRecycler)
        }, 100)
    }

    fun getCurrentPosition(): Int = currentPosition

    /**
     * Clears the notify guard and stops any fling before attach, so the new target is reported
     * once and is not overridden by leftover momentum.
     */
    fun resetTo(position: Int) {
        callbackNotified = false
        targetPosition = position
        stopScrolling()
        attach()
    }

    /**
     * Replaces the category start list and returns this object, so the call can be chained before
     * attach.
     */
    fun withCategoryIndices(categoryIndices: List<Int>): CategoryScrollSync {
        this.categoryIndices = categoryIndices
        return this
    }

    /**
     * Jumps both lists to the same position and makes that tab the only one styled selected. Tabs
     * whose holders are not laid out are skipped.
     */
    fun selectCategory(position: Int) {
        (verticalRecycler?.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(
            position,
            0
        )
        (horizontalRecycler?.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(
            position,
            0
        )
        // Iterates the category start positions themselves, not their indices.
        for (i in categoryIndices) {
            if (i == position) continue

            val itemView = horizontalRecycler?.findViewHolderForLayoutPosition(i)?.itemView
            val textView =
                itemView?.findViewById<TextView>(R.id.category_txt)
            val card = itemView?.findViewById<CardView>(R.id.card)
            styleUnselected(textView, card, verticalRecycler)
        }

        val itemView = horizontalRecycler?.findViewHolderForLayoutPosition(position)?.itemView
        val textView = itemView?.findViewById<TextView>(R.id.category_txt)
        val card = itemView?.findViewById<CardView>(R.id.card)
        styleSelected(textView, card, verticalRecycler)

        // Recording the position in both fields makes later scrollVerticalTo and
        // scrollHorizontalTo calls for this position do nothing.
        lastPosition = position
        currentPosition = position
    }

    /**
     * Only stores the references and does not register listeners, so attach must still be called
     * afterwards.
     */
    fun bindViews(
        vertical: RecyclerView,
        horizontal: RecyclerView,
        callback: MenuItemCallback,
        scrolledCallback: CategoryListVisibility
    ) {
        verticalRecycler = vertical
        horizontalRecycler = horizontal
        selectedCategoryCallback = callback
        this.scrolledCallback = scrolledCallback
    }

    /**
     * Throws when either list or its adapter is missing, before any delayed work is posted.
     */
    fun attach() {
        if (horizontalRecycler?.adapter == null) {
            throw RuntimeException("Cannot attach with no Adapter provided to RecyclerView")
        }
        if (verticalRecycler?.adapter == null) {
            throw RuntimeException("Cannot attach with no Adapter provided to RecyclerView")
        }

        // A positive target jumps both lists after 100 ms, styles that tab, syncs both stored
        // positions and then reports the target's category.
        if (targetPosition > 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                (verticalRecycler?.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(
                    targetPosition,
                    0
                )
                (horizontalRecycler?.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(
                    targetPosition,
                    0
                )

                // The holder can be null if the jump has not yet been laid out, and then styling
                // is skipped.
                val itemView = horizontalRecycler?.findViewHolderForLayoutPosition(targetPosition)?.itemView
                val textView =
                    itemView?.findViewById<TextView>(R.id.category_txt)
                val card = itemView?.findViewById<CardView>(R.id.card)
                styleSelected(textView, card, verticalRecycler)
                currentPosition = targetPosition
                lastPosition = targetPosition

                notifyCategorySelected()
            }, 100)
        } else {
            // Reset the styling of the category tabs once they have been laid out
            Handler(Looper.getMainLooper()).postDelayed({
                // The range includes size, and only i > 1 is used, so categoryIndices[1] to the
                // last entry are unstyled and entry 0 is left alone. For example, size 4 gives i =
                // 2, 3, 4, which reads entries 1 to 3.
                for (i in 0..categoryIndices.size) {
                    if (i > 1) {
                        val itemView = horizontalRecycler?.findViewHolderForLayoutPosition(categoryIndices[i - 1])?.itemView
                        val textView = itemView?.findViewById<TextView>(R.id.category_txt)
                        val card = itemView?.findViewById<CardView>(R.id.card)
                        styleUnselected(textView, card, verticalRecycler)
                    }
                }
            }, 500)
            // With a target of 0 or below, the callback fires right away with that target's
            // category index, before the delayed styling runs.
            notifyCategorySelected()
            // Runs at 100 ms, before the 500 ms unstyling pass above.
            scheduleInitialStyle()
        }
        attachListeners()
    }

    /**
     * Skips the jump when the vertical list already starts at that position, so repeated scroll
     * events do not re-issue the same jump.
     */
    fun scrollVerticalTo(position: Int) {
        if (currentPosition != position) {
            (verticalRecycler?.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(
                position,
                0
            )
        }
    }

    /**
     * Unlike scrollVerticalTo, this uses scrollToPosition with no offset, so the tab is only
     * brought into view. The jump is skipped when the strip already starts there.
     */
    fun scrollHorizontalTo(position: Int) {
        if (lastPosition != position) {
            horizontalRecycler?.scrollToPosition(position)
        }
    }
}
