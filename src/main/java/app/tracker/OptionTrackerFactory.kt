package app.tracker

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StableIdKeyProvider
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CarouselAdapter
import app.carousel.CarouselSelectionBinder

/**
 * Builds the selection trackers of the option carousels: keys are the adapter's stable ids, a
 * touched row gives its details through [CarouselSelectionBinder.tracker], and each change of a
 * key's state is handed to [onChange].
 */
object OptionTrackerFactory {

    /** One option at a time; a tap that would clear the chosen option is refused and [onRefused] runs. */
    fun buildTracker(
        list: RecyclerView,
        adapter: CarouselAdapter<*, *>,
        onChange: (Long, Boolean) -> Unit,
        onRefused: () -> Unit
    ): SelectionTracker<Long> = build(list, onChange, object : SelectionTracker.SelectionPredicate<Long>() {
        override fun canSetStateForKey(key: Long, nextState: Boolean) = nextState.also { if (!it) onRefused() }
        override fun canSetStateAtPosition(position: Int, nextState: Boolean) = true
        override fun canSelectMultiple() = false
    })

    fun build(
        list: RecyclerView,
        onChange: (Long, Boolean) -> Unit,
        predicate: SelectionTracker.SelectionPredicate<Long>
    ): SelectionTracker<Long> = SelectionTracker.Builder(
        "options-${list.id}",
        list,
        StableIdKeyProvider(list),
        object : ItemDetailsLookup<Long>() {
            override fun getItemDetails(e: MotionEvent) = list.findChildViewUnder(e.x, e.y)
                ?.let { (list.getChildViewHolder(it) as? CarouselSelectionBinder<*>)?.tracker }
        },
        StorageStrategy.createLongStorage()
    ).withSelectionPredicate(predicate).build().apply {
        addObserver(object : SelectionTracker.SelectionObserver<Long>() {
            override fun onItemStateChanged(key: Long, selected: Boolean) = onChange(key, selected)
        })
    }
}
