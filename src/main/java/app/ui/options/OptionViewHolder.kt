/*
 * An option-group carousel row built on BaseCarouselViewHolder, which supplies productList,
 * productAdapter, handleOptionSelection and the binding. This class adds the selection tracker and
 * the label highlight. The tracker's extra callback first marks the group selected, then gives the
 * same version-dependent error feedback as CarouselViewHolder.
 */
package app.ui.options

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.HapticFeedbackConstants
import androidx.core.content.ContextCompat
import androidx.recyclerview.selection.SelectionTracker
import app.productdetail.ListStateModel
import app.tracker.OptionTrackerFactory
import app.ui.binding.CarouselBinding2
import com.normerio.R
import com.normerio.domain.logic.error_amplitudes
import com.normerio.domain.logic.error_lengths

class OptionViewHolder(
    binding: CarouselBinding2,
    private val uiDelayCallback: ListStateModel?
) : BaseCarouselViewHolder(
    binding,
    uiDelayCallback
), SelectableOption {

    private val itemContext: Context
        get() = itemView.context

    /**
     * Matches CarouselViewHolder: the error waveform on API 28, the reject haptic on API 30 and
     * later, and nothing on other levels.
     */
    private fun vibrate() {
        val vibrator = itemContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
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
        (binding as CarouselBinding2).label.setTypeface(null, Typeface.BOLD)
        (binding as CarouselBinding2).label.setTextColor(ContextCompat.getColor(itemContext, R.color.orange))
        // The binding is cast to CarouselBinding2 to reach label and category; the
        // required-category prompt is skipped if the model, manager or parent is null.
        binding.carouselModel?.manager?.parent?.showCategoryRequired((binding as CarouselBinding2).category.text.toString())
    }

    override val recyclable: Boolean
        get() = true

    override fun createSelectionTracker(): SelectionTracker<Long> =
        OptionTrackerFactory.buildTracker(productList, productAdapter, this::handleOptionSelection) {
            markSelected()
            vibrate()
        }
}
