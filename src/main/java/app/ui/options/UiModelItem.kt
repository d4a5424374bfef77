/*
 * Groupie item that shows a possibly null HelpCard in the icon layout, using HeaderViewHolder
 * under the local name IconViewHolder.
 */
package app.ui.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import app.ralnelio.RalneLioViewModel
import app.ui.binding.IconBinding
import com.normerio.R
import app.ui.options.HeaderViewHolder as IconViewHolder
import com.xwray.groupie.Item

class UiModelItem(private val uiModel: RalneLioViewModel.HelpCard?) : Item<IconViewHolder>() {
    override fun getLayout() = R.layout.icon

    override fun bind(
        viewHolder: IconViewHolder,
        position: Int
    ) {
        viewHolder.binding.viewModel = uiModel
    }

    override fun createViewHolder(itemView: View) =
        IconBinding.inflate(LayoutInflater.from(itemView.context), null, false).run {
            IconViewHolder(this).apply {
                root.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
        }
}
