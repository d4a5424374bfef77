/*
 * Lets ListAdapter diff option-pair rows by option ids, then rebind a row only when its checked
 * state changes.
 */
package app.selection

import androidx.recyclerview.widget.DiffUtil
import ui.productoptions.DetailViewModel

/** Rows of option pairs are the same row when they hold the same options. */
class DetailDiffCallback : DiffUtil.ItemCallback<DetailViewModel>() {

    /**
     * Both ids must match; two rows without a second option match on the first alone.
     */
    override fun areItemsTheSame(oldItem: DetailViewModel, newItem: DetailViewModel): Boolean =
        oldItem.firstOption.id == newItem.firstOption.id && oldItem.secondOption?.id == newItem.secondOption?.id

    /**
     * Only the checked flags are compared, so other changes to a row's options do not rebind it.
     */
    override fun areContentsTheSame(oldItem: DetailViewModel, newItem: DetailViewModel): Boolean =
        oldItem.isFirstChecked == newItem.isFirstChecked && oldItem.secondChecked == newItem.secondChecked
}
