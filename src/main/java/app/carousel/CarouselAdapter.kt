/*
 * Base ListAdapter for carousels of CarouselUiModel items that keeps a single selected item.
 * selectPosition marks that item in every model, stores its id and rebinds all rows, and
 * onBindViewHolder then highlights the name TextView of the matching row. Highlighting and tracker
 * queries only work after a SelectionTracker has been given through setTracker.
 */
package app.carousel

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.normerio.R

abstract class CarouselAdapter<T : CarouselUiModel, out VH : RecyclerView.ViewHolder>
    (diffCallback: DiffUtil.ItemCallback<T>) : ListAdapter<T, @UnsafeVariance VH>(diffCallback) {

    private var selectionRetries = 0

    companion object {
        const val DEFAULT_VISIBLE_COUNT = 8
    }

    abstract val enableSingleSelection: Boolean

    /**
     * Throws NoSingleSelectionException when single selection is off, and NoTrackerException when
     * no tracker has been set.
     */
    protected fun isSelectedByTracker(id: Long): Boolean {
        if (!enableSingleSelection) throw NoSingleSelectionException()
        return tracker?.isSelected(id) ?: throw NoTrackerException()
    }

    private var tracker: SelectionTracker<Long>? = null

    private var _selectedId: Long? = null
    val selectedId: Long? get() = _selectedId

    init {
        setHasStableIds(enableSingleSelection)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * A position outside the list gives -1, which equals RecyclerView.NO_ID, so selectPosition
     * treats it as not yet available.
     */
    override fun getItemId(position: Int) = currentList.getOrNull(position)?.getItemId() ?: -1

    fun getTracker(): SelectionTracker<Long> = tracker ?: throw NoTrackerException()

    fun setTracker(tracker: SelectionTracker<Long>) {
        this.tracker = tracker
    }

    fun selectPosition(position: Int) {
        if (currentList.isEmpty()) return

        // The item may not be available yet, so retry a few times before giving up
        val isViewHolderRetrieved = getItemId(position) != RecyclerView.NO_ID
        // Retries at most three times, 50 ms apart on the main thread. The fourth failing call,
        // about 150 ms after the first, resets the counter and gives up.
        val canRetry = selectionRetries < 3
        if (!isViewHolderRetrieved && canRetry) {
            Handler(Looper.getMainLooper()).postDelayed({
                selectPosition(position)
            }, 50)
            selectionRetries++
            return
        }

        if (!isViewHolderRetrieved) {
            selectionRetries = 0
            return
        }

        // Only the item at position ends with selected set to true; every other item is cleared.
        for (itemIndex in 0 until currentList.size) {
            val ui = getItem(itemIndex)
            val isItemSelected = itemIndex == position
            ui.setSelected(isItemSelected)
        }

        val selectedUiModel = getItem(position)
        selectedUiModel.onItemSelected(selectedUiModel.getItemId(), position)
        _selectedId = selectedUiModel.getItemId()
        // Rebinding every row lets onBindViewHolder move the highlight to the new selectedId.
        notifyDataSetChanged()

        selectionRetries = 0
    }

    /**
     * Returns the first position whose item id equals id, or defaultPosition (1 unless given) when
     * nothing matches.
     */
    open fun convertIdToPosition(id: Long, defaultPosition: Int = 1): Int {
        val numRestaurants = currentList.size
        for (i in 0..numRestaurants) {
            val itemId = getItemId(i)
            if (itemId == id) return i
        }
        return defaultPosition
    }

    fun getSelectedPosition(): Int? {
        // Null when nothing has been selected yet.
        return selectedId?.let {  convertIdToPosition(it) }
    }

    override fun onBindViewHolder(holder: @UnsafeVariance VH, position: Int) {
        tracker?.let {
            val ui = getItem(position)
            val tv = holder.itemView.findViewById<TextView>(R.id.name)

            tv.isSelected = selectedId?.let {
                ui.getItemId() == it
            } ?: false

        }
    }
}
