/*
 * Shows an option group as a vertical list whose rows each hold up to two options, and keeps only
 * the clicked option marked. bind stores the group in the binding and builds a new
 * OptionListAdapter with this holder as the click listener; onOptionClick rebuilds the rows with
 * new selection flags and submits them. markSelected restyles the description and passes the
 * subtitle text upward through the group's manager.
 */
package app.ui.options

import android.graphics.Typeface
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.selection.OptionClickListener
import app.selection.OptionListAdapter
import app.ui.binding.CarouselSectionBinding3
import androidx.core.content.ContextCompat
import com.normerio.R

/**
 * The list under a category label, showing the group's options two per row.
 */
class OptionsViewHolder(
    binding: CarouselSectionBinding3
) : BindingViewHolder<ui.productoptions.OptionGroupItem, CarouselSectionBinding3>(binding),
    OptionClickListener, SelectableOption {

    private val context
        get() = itemView.context

    override fun markSelected() {
        binding.descriptionView.setTypeface(null, Typeface.BOLD)
        binding.descriptionView.setTextColor(ContextCompat.getColor(context, R.color.grey_slate))
        // Each link of state, manager and parent may be null, and any null skips the call.
        binding.state?.manager?.parent?.showCategoryRequired(binding.subtitleView.text.toString())
    }

    override fun onOptionClick(option: ui.productoptions.OptionUiModel) {
        with(binding.listView.adapter as? OptionListAdapter) {
            // Works on copies so the rows held in currentList are not changed before submitList
            // gets the new list; if the adapter is not an OptionListAdapter, nothing is submitted.
            val options = this?.currentList?.map { it.copy() } ?: emptyList()
            for (opt in options) {
                // For a click on the second option of one row, that row gets first false and
                // second true, and every other row gets both false.
                val isFirst = opt.first.id == option.id
                val isSecond = opt.second?.let { it.id == option.id } ?: false
                opt.setFirstSelected(isFirst)
                opt.setSecondSelected(isSecond)
            }
            this?.submitList(options)
        }
    }

    fun bind(uiModel: ui.productoptions.OptionGroupItem) {
        binding.state = uiModel
        // A new layout manager and adapter are set on every bind, so a recycled holder does not
        // keep the previous group's rows.
        binding.listView.layoutManager = LinearLayoutManager(binding.listView.context)
        (binding.listView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.listView.adapter = OptionListAdapter(this).apply {
            // Steps through the indices two at a time: 5 options give rows (0,1), (2,3) and (4,
            // none), the last with a null second option and a null second selection flag.
            submitList(uiModel.options.indices.step(2)
                .map { index ->
                    val first = uiModel.options[index]
                    val second = uiModel.options.getOrNull(index + 1)
                    ui.productoptions.DetailViewModel(
                        first,
                        second,
                        uiModel.selectedOptions.contains(first),
                        second?.let { uiModel.selectedOptions.contains(it) },
                        uiModel
                    )
                })
        }
    }
}
