/*
 * Shows an option group as a seek bar with one notch per temperature label. bind stores the labels
 * and descriptions, sets the model and calls bindSlider, which rebuilds the label views, lays them
 * out with ConstraintSets and installs the listener. Each progress change then restyles the old
 * and new labels, shows the new description and moves the model's selection from the old option to
 * the new one.
 */
package app.ui.options

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import app.navigation.getOneDp
import app.ui.binding.SliderPanelBinding
import app.ui.general.TemperatureOptionView
import com.normerio.domain.logic.mediumTemperatureOptionIndex
import ui.productoptions.OptionGroupItem

class SliderViewHolder(binding: SliderPanelBinding) :
    BindingViewHolder<OptionGroupItem, SliderPanelBinding>(binding) {

    private val context: Context
        get() = itemView.context

    /**
     * Holds the TemperatureOptionView labels in option order; the seek bar listener indexes this
     * list by notch, so position i must hold the label for option i.
     */
    private val sliderMarkers = arrayListOf<TemperatureOptionView>()

    /**
     * The notch the listener treats as current: on the next progress change, its marker is
     * unstyled and its option deselected.
     */
    private var selectedIndex: Int = 0
    private var optionLabels: List<String>? = null
    private var optionDescriptions: List<String>? = null

    /**
     * Uses the position of the first selected option if it is found; otherwise
     * mediumTemperatureOptionIndex of the option values; otherwise the middle, so 5 options give
     * 2, 4 give 2 and an empty list gives 0.
     */
    private fun defaultSliderIndex(uiModel: OptionGroupItem): Int {
        uiModel.selectedOptions.firstOrNull()?.let { option ->
            val index = uiModel.options.indexOf(option).takeIf { it != -1 }
            if (index != null) {
                return index
            }
        }

        val mediumIndex = uiModel.options
            .map { it.option }
            .mediumTemperatureOptionIndex

        return mediumIndex ?: (uiModel.options.size / 2)
    }

    private fun bindSlider(
        options: List<String>,
        optionDescriptions: List<String>,
        defaultPosition: Int
    ) {
        val markers = ArrayList<Int>()

        val binding = binding
        val maxIndex = options.size - 1
        // A position past the last index is clamped to it; an empty list gives a max
        // index of -1.
        val startIndex = when {
            defaultPosition < 0 -> 0
            defaultPosition > maxIndex -> maxIndex
            else -> defaultPosition
        }
        selectedIndex = startIndex

        // Descriptions are indexed by label position, so a description list shorter than the
        // labels throws here.
        binding.infoText.text = optionDescriptions[startIndex]

        with(binding.slider) {
            max = maxIndex
            progress = startIndex
        }

        // Removes TemperatureOptionView children left by an earlier bind and drops them from
        // sliderMarkers before new ones are added.
        with(binding.sliderOptions) {
            children.forEach {
                if (it is TemperatureOptionView) {
                    binding.sliderOptions.removeView(it)
                    sliderMarkers.remove(it)
                }
            }
        }

        options.forEachIndexed { index, label ->
            val marker = View(context).apply {
                // Each label gets a 1dp plain view as its horizontal anchor. Ids are generated
                // before the views are added because ConstraintSet.clone throws when a
                // ConstraintLayout child has no id, and the links below refer to these ids.
                id = View.generateViewId()
            }.also { markers.add(it.id) }

            binding.sliderOptions.addView(
                marker,
                getOneDp(),
                getOneDp()
            )
            val sliderMarker = TemperatureOptionView(context).apply {
                id = View.generateViewId()
                setText(label)
                setContentDescription(label)
                setOptionSelected(index == defaultPosition)
                // Clicking a label only moves the seek bar; the listener below then does the
                // restyling and the model updates.
                setTemperatureOptionClicked {
                    // move slider progress if item is clicked but progress not aligned
                    binding.slider.run {
                        if (this.progress != index) {
                            progress = index
                        }
                    }
                }
            }

            sliderMarkers.add(sliderMarker)

            binding.sliderOptions.addView(
                sliderMarker,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // The set is cloned after each add so that it includes the new views. It is applied at
            // once so that the next iteration's clone keeps these links.
            ConstraintSet().run {
                clone(binding.sliderOptions)
                connect(sliderMarker.id, ConstraintSet.TOP, binding.slider.id, ConstraintSet.BOTTOM)
                connect(sliderMarker.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                connect(sliderMarker.id, ConstraintSet.START, marker.id, ConstraintSet.START)
                connect(sliderMarker.id, ConstraintSet.END, marker.id, ConstraintSet.END)
                connect(marker.id, ConstraintSet.TOP, binding.slider.id, ConstraintSet.BOTTOM)
                connect(marker.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

                applyTo(binding.sliderOptions)
            }
        }

        // one set is reused for the marker links and the chain built from them
        val constraintSet = ConstraintSet()
        var previous = 0
        // Links each anchor to its left neighbour: the first to sliderLeft, and the last also to
        // sliderRight. With 3 options, a0 goes to left, a1 after a0, and a2 after a1 and to right.
        // A single anchor takes only the first branch.
        markers.forEach {
            constraintSet.run {
                clone(binding.sliderOptions)

                if (previous == 0) {
                    connect(it, ConstraintSet.START, binding.sliderLeft.id, ConstraintSet.START)
                } else if (previous == maxIndex) {
                    connect(it, ConstraintSet.START, markers[previous - 1], ConstraintSet.END)
                    connect(it, ConstraintSet.END, binding.sliderRight.id, ConstraintSet.END)
                } else {
                    connect(it, ConstraintSet.START, markers[previous - 1], ConstraintSet.END)
                }

                applyTo(binding.sliderOptions)
            }
            previous++
        }

        constraintSet.run {
            val biases = FloatArray(markers.size)
            // Chains all anchors between sliderLeft and sliderRight with spread inside, so the end
            // anchors sit at the edges and the rest are evenly spaced; ConstraintSet throws if
            // fewer than two anchors are given.
            createHorizontalChain(
                binding.sliderLeft.id,
                ConstraintSet.START,
                binding.sliderRight.id,
                ConstraintSet.END,
                markers.toIntArray(),
                biases,
                ConstraintSet.CHAIN_SPREAD_INSIDE
            )

            applyTo(binding.sliderOptions)
        }

        binding.slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Runs for drags and for programmatic changes alike, including label clicks, since
            // fromUser is ignored. Moving from notch 1 to 3 unstyles marker 1 and styles marker 3,
            // then deselects option 1 and selects option 3 in the model.
            override fun onProgressChanged(seekBar: SeekBar, notchPosition: Int, fromUser: Boolean) {
                val previousIndex = selectedIndex
                sliderMarkers[previousIndex].applyUnselectedStyle()
                sliderMarkers[notchPosition].applySelectedStyle()
                // this@ is needed because bindSlider's parameter of the same name shadows the
                // field; a null field gives empty text.
                binding.infoText.text = this@SliderViewHolder.optionDescriptions?.get(notchPosition)
                    ?: ""
                selectedIndex = notchPosition

                val sliderModel = binding.sliderModel
                sliderModel?.options?.getOrNull(previousIndex)?.let { previousOption ->
                    sliderModel.deselectOption(previousOption.option.id)
                }
                sliderModel?.options?.getOrNull(selectedIndex)?.let { selectedOption ->
                    sliderModel.selectOption(selectedOption.option.id)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    fun bind(uiModel: OptionGroupItem) {
        // Stored in fields because the seek bar listener reads the descriptions after bind
        // returns.
        optionLabels = uiModel.temperatureOptions
        optionDescriptions = uiModel.temperatureDescriptions

        binding.apply {
            // sliderModel is set before bindSlider because the listener reads it from the binding.
            sliderModel = uiModel

            val labels = optionLabels ?: emptyList()
            val descriptions = optionDescriptions ?: emptyList()

            bindSlider(labels, descriptions, defaultSliderIndex(uiModel))
            executePendingBindings()
        }
    }
}
