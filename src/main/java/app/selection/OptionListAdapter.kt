/*
 * Feeds DetailViewModel rows to OptionRowViewHolder, diffed by DetailDiffCallback, with one
 * listener shared by every row.
 */
package app.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.RadioPairBinding
import app.ui.options.OptionRowViewHolder
import ui.productoptions.DetailViewModel

/** The radio rows of an option group, two options a row; a click goes to [listener]. */
internal class OptionListAdapter(
    private val listener: OptionClickListener
) : ListAdapter<DetailViewModel, OptionRowViewHolder>(DetailDiffCallback()) {

    /**
     * Each holder inflates its own radio-pair binding, not yet attached to the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionRowViewHolder(RadioPairBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Every bind passes the same listener, along with the row at that position.
     */
    override fun onBindViewHolder(holder: OptionRowViewHolder, position: Int) = holder.bind(getItem(position), listener)
}
