/*
 * Binding adapters that switch colours and elevation between two fixed values from a boolean. Most
 * of them dim a card, icon or text when there are no time slots today.
 */
@file:JvmName("ViewStateBinding")

package app.ui.binding2

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.BindingAdapter
import com.normerio.presentation.R
import com.google.android.material.card.MaterialCardView

/**
 * True (no slots today) gives a fenceGrey stroke; false gives rosewood.
 */
@BindingAdapter("setStroke")
fun setCardStrokeForState(view: MaterialCardView, noTimeSlotsToday: Boolean) {
    if (noTimeSlotsToday) {
        view.setStrokeColor(view.context.getColor(R.color.fenceGrey))
    } else {
        view.setStrokeColor(view.context.getColor(R.color.rosewood))
    }
}

@BindingAdapter("setImageTint")
fun setImageTintForState(view: ImageView, noTimeSlotsToday: Boolean) {
    // The icon is tinted suvaGrey when there are no slots today and danube otherwise.
    if (noTimeSlotsToday) {
        view.setColorFilter(view.context.getColor(R.color.suvaGrey))
    } else {
        view.setColorFilter(view.context.getColor(R.color.danube))
    }
}

@BindingAdapter("setTextColorForPrefer")
fun setTextColorForState(view: TextView, noTimeSlotsToday: Boolean) {
    if (noTimeSlotsToday) {
        view.setTextColor(view.context.getColor(R.color.suvaGrey))
    } else {
        view.setTextColor(view.context.getColor(R.color.steelGrey))
    }
}

/**
 * CardView.setCardElevation takes pixels, so 8f is 8 px, not 8 dp. Showing the list flattens the
 * card to zero elevation.
 */
@BindingAdapter("setCardElevation")
fun setCardElevationForState(view: CardView, isListShown: Boolean) {
    if (isListShown) {
        view.cardElevation = 0f
    } else {
        view.cardElevation = 8f
    }
}
