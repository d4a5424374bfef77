/*
 * Shows one option group as a horizontal list of selectable items and keeps it in step with the
 * bound OptionGroupItem. The init block wires the adapter, the layout manager and a tracker that
 * sends selection changes to handleOptionSelection, which writes them to the model; the tracker's
 * extra callback gives haptic feedback and resets the label. bind stores the model and replays its
 * selected option ids into the tracker.
 */
package app.ui.options

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.HapticFeedbackConstants
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.selection.SelectableItemAdapter
import app.tracker.OptionTrackerFactory
import app.ui.binding.CarouselSectionBinding2
import com.normerio.R
import com.normerio.domain.logic.error_amplitudes
import com.normerio.domain.logic.error_lengths
import ui.productoptions.OptionGroupItem

class CarouselViewHolder(binding: CarouselSectionBinding2) :
    BindingViewHolder<OptionGroupItem, CarouselSectionBinding2>(binding),
    SelectableOption {

    private val itemContext: Context
        get() = itemView.context

    private val adapter = SelectableItemAdapter()

    init {
        binding.productList.adapter = adapter
        binding.productList.layoutManager = LinearLayoutManager(
            binding.productList.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        (binding.productList.itemAnimator as SimpleItemAnimator).apply {
            // Turning off change animations keeps rows from cross-fading when a selection change
            // rebinds them; the cast throws if the list's animator is not a SimpleItemAnimator.
            supportsChangeAnimations = false
        }

        adapter.setTracker(OptionTrackerFactory.buildTracker(
            binding.productList,
            adapter,
            ::handleOptionSelection
        ) {
            vibrate()
            resetHighlight()
        })
    }

    private fun vibrate() {
        val vibrator = itemContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // API 28 plays the error waveform, API 30 and later use the view's reject haptic, and
        // other levels get no feedback.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            @Suppress("DEPRECATION")
            vibrator.vibrate(
                VibrationEffect.createWaveform(
                    error_lengths,
                    error_amplitudes, -1
                )
            )
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                itemView.performHapticFeedback(HapticFeedbackConstants.REJECT)
            }
        }
    }

    override fun markSelected() {
        binding.label.setTypeface(null, Typeface.BOLD)
        binding.label.setTextColor(ContextCompat.getColor(itemContext, R.color.orange))
        // Besides the orange label, asks the model's manager parent to flag this category's title
        // as required; any null link in that chain skips the call.
        binding.carouselModel?.manager?.parent?.showCategoryRequired(binding.category.text.toString())
    }

    private fun handleOptionSelection(
        id: Long,
        isSelected: Boolean
    ) {
        binding.carouselModel?.setOptionSelected(id, isSelected) ?: return
    }

    fun bind(uiModel: OptionGroupItem) {
        binding.carouselModel = uiModel
        // The model is set first, so handleOptionSelection, which reads it, sees this item if the
        // tracker reports these selections.
        uiModel.selectedOptions.forEach { option ->
            adapter.getTracker().select(option.optionId)
        }
    }

    fun resetHighlight() {
        // Keeps the label bold but returns it to black, undoing the orange from markSelected.
        binding.label.setTypeface(null, Typeface.BOLD)
        binding.label.setTextColor(ContextCompat.getColor(itemContext, R.color.black))
    }
}
