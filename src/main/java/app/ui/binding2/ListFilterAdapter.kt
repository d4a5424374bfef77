/*
 * An ArrayAdapter whose filter never narrows the list. Every filtering pass reports the
 * constructor's items in full, ignoring the typed constraint, and then only calls
 * notifyDataSetChanged, so filtering through getFilter never hides an entry.
 */
package app.ui.binding2

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

class ListFilterAdapter<T>(context: Context, resource: Int, objects: List<T>) :
    ArrayAdapter<T>(context, resource, objects) {
    private val items: List<T> = objects
    /**
     * Created once per adapter, so getFilter hands back the same instance on every call.
     */
    private val filter: Filter = ListFilter()
    override fun getFilter(): Filter {
        return filter
    }

    private inner class ListFilter : Filter() {
        // Always returns the full list, ignoring the constraint.
        override fun performFiltering(constraint: CharSequence?): FilterResults {

            val fResults = FilterResults()
            fResults.values = items
            fResults.count = items.size
            return fResults
        }


        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {

            notifyDataSetChanged()
        }
    }


}
