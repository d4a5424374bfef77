/*
 * Groupie item that shows a DisclaimerItem through the text_item layout; bind only assigns the
 * model to the row's data binding.
 */
package app.ui.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextItemBinding
import com.normerio.R
import com.xwray.groupie.Item

/**
 * A list item that binds a [DisclaimerItem]
 */
class RowItem(private val uiModel: DisclaimerItem) : Item<RowViewHolder>() {
    override fun getLayout() = R.layout.text_item

    override fun bind(
        viewHolder: RowViewHolder,
        position: Int
    ) {
        viewHolder.binding.setViewModel(uiModel)
    }

    override fun createViewHolder(itemView: View) =
        TextItemBinding.inflate(LayoutInflater.from(itemView.context), null, false).run {
            RowViewHolder(this).apply {
                root.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
        }
}
