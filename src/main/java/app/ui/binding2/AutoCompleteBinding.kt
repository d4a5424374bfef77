package app.ui.binding2

import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import androidx.databinding.BindingAdapter
import com.normerio.R
import timber.log.Timber as AppLogger

/**
 * Set up adapter for selection control.
 */
@BindingAdapter("entries", "position")
fun <T> AutoCompleteTextView.setAdapterWithInitialSelection(
    entries: List<T>?,
    position: Int?,
) {
    // Data binding may deliver null while values load; the adapter is not set until both values
    // are present.
    if (entries != null && position != null) {
        setAdapterWithInitialSelectionWorker(entries, position)
    }
}

//
// workers
//

private fun <T> AutoCompleteTextView.setAdapterWithInitialSelectionWorker(
    entries: List<T>,
    position: Int,
) {
    // The parent, not this view, is hidden, which assumes the parent is a ViewGroup wrapping only
    // this control.
    if (entries.isEmpty()) {
        // no values, hide control and show log message
        (parent as ViewGroup).visibility = View.GONE
        AppLogger.d("[setAdapterWithInitialSelectionWorker] entries list is empty - updating parent view visibility to gone")
        return
    }

    // range tests the provided position defaulting to zero if required
    val positionFinal =
        position.let {
            // For example, position 5 with 3 entries falls back to index 0, which exists because
            // the list is non-empty here.
            if (it >= 0 && it < entries.size) it else {
                AppLogger.d("[setAdapterWithInitialSelectionWorker] defaulting to index 0 as index '$it' outside list range - list size ${entries.size}")
                0
            }
        }

    // values provided - continue to create adapter
    (parent as ViewGroup).visibility = View.VISIBLE
    val adapter = ListFilterAdapter(context, R.layout.item_text_menu, entries)
    setAdapter(adapter)
    // The shown text is the item's toString(), so T must render as readable text.
    setText(adapter.getItem(positionFinal).toString())
}
