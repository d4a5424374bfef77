/*
 * Lays out an option group as a vertical list of rows, each holding two options. bind builds a
 * fresh layout manager and SimpleItemAdapter every time, pairs the options in order and submits
 * one DetailViewModel per pair. Each row carries both sides' selected flags and the group model.
 */
package app.ui.options

import androidx.recyclerview.widget.LinearLayoutManager
import app.selection.SimpleItemAdapter
import app.ui.binding.CarouselSectionBinding3
import ui.productoptions.DetailViewModel
import ui.productoptions.OptionGroupItem

class PairedRowViewHolder(binding: CarouselSectionBinding3) :
    BindingViewHolder<OptionGroupItem, CarouselSectionBinding3>(binding) {

    fun bind(uiModel: OptionGroupItem) {
        binding.apply {
            state = uiModel
            with(listView) {
                layoutManager = LinearLayoutManager(context)
            }
            listView.adapter = SimpleItemAdapter().apply {
                val items = mutableListOf<DetailViewModel>()

                (0..uiModel.options.lastIndex step 2)
                    .lastOrNull()
                    ?.let { index ->
                        for (i in 0..index step 2) {
                            // i walks the even indexes: 5 options give rows (0,1), (2,3) and (4,
                            // none), and an empty list gives no rows and an empty submit. A
                            // missing right option leaves rightSelected null.
                            val leftOption = uiModel.options[i]
                            val rightOption = uiModel.options.getOrNull(i + 1)
                            val leftSelected = uiModel.selectedOptions.contains(leftOption)
                            val rightSelected = rightOption?.let { uiModel.selectedOptions.contains(rightOption) }

                            items += DetailViewModel(
                                leftOption,
                                rightOption,
                                leftSelected,
                                rightSelected,
                                uiModel
                            )
                        }
                    }
                submitList(items)
            }
        }
    }
}
