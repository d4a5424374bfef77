package app.carousel

import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView
import app.tracker.OptionTrackerFactory

interface CarouselSelectionBinder <T> {

    /**
     * Despite the name, returns item details for the selection library.
     */
    val tracker: ItemDetailsLookup.ItemDetails<Long>

    fun bind(item: T, snapPositionItem: Long?, selectedByTracker: Boolean? = null)

    companion object {
        /**
         * Tracker of a carousel where several options may be chosen: a choice beyond
         * [maxCount] (none when null) is refused, and the [locked] keys can't be cleared.
         */
        fun create(
            list: RecyclerView,
            adapter: CarouselAdapter<*, *>,
            onChange: (Long, Boolean) -> Unit,
            maxCount: () -> Int?,
            selectedCount: () -> Int?,
            locked: List<Long>
        ): SelectionTracker<Long> = OptionTrackerFactory.build(list, onChange, object : SelectionTracker.SelectionPredicate<Long>() {
            override fun canSetStateForKey(key: Long, nextState: Boolean) =
                if (nextState) maxCount()?.let { (selectedCount() ?: 0) < it } ?: true else key !in locked
            override fun canSetStateAtPosition(position: Int, nextState: Boolean) = true
            override fun canSelectMultiple() = true
        })
    }
}
