/*
 * Data-binding adapters that switch text appearances, colors, card strokes, selection state and
 * accessibility descriptions from boolean or string bindings. Most are independent one-line style
 * choices. The ones that also write contentDescription build it from text and string resources at
 * the moment they run, so the description changes only when they run again.
 */
package app.ui.binding2

import com.normerio.R
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.navigation.dpToPx
import com.google.android.material.card.MaterialCardView
import androidx.core.content.ContextCompat

object TextViewBindings {

    @BindingAdapter("active")
    @JvmStatic
    fun TextView.setTextStyle(value: Boolean) {
        val textStyle = if (value) R.style.Home_Restaurant_Selected else R.style.Home_Restaurant_Normal

        this.setTextAppearance(textStyle)
    }

    @BindingAdapter("hasStock")
    @JvmStatic
    fun TextView.setTextColorByState(value: Boolean) {
        val colorById = if (value) context.getColor(R.color.waitTime) else context.getColor(R.color.storeName)
        setTextColor(colorById)
    }

    @BindingAdapter("isSelected", "address")
    @JvmStatic
    fun TextView.setAddressText(isSelected: Boolean, textAddress: String) {
        setTextAppearance(
            if (isSelected) {
                R.style.Rewards_StoreName
            } else {
                R.style.My_Account_Normal
            },
        )

        text = textAddress

        // Appends the localized selected or not-selected label, so screen readers hear the state
        // after the address.
        contentDescription = if (isSelected) {
            textAddress + " " + context.getString(R.string.selected_location)
        } else {
            textAddress + " " + context.getString(R.string.not_selected_location)
        }
    }

    @BindingAdapter("isSelected")
    @JvmStatic
    fun MaterialCardView.setCardSelectedStroke(isSelected: Boolean) {
        if (isSelected) {
            // Selected cards use 3.dpToPx() with light_red and others use 1.dpToPx() with
            // normerio_grey; both branches set width and color, so a recycled card never keeps the
            // other state's stroke.
            strokeWidth = 3.dpToPx()
            strokeColor = ContextCompat.getColor(context, R.color.light_red)
        } else {
            strokeWidth = 1.dpToPx()
            strokeColor = ContextCompat.getColor(context, R.color.normerio_grey)
        }
    }

    /** The delivery address search's chosen address: its street line over its town line. */
    @BindingAdapter("firstText", "secondText")
    @JvmStatic
    fun setCombinedText(view: TextView, first: String?, second: String?) {
        // Null or blank parts are dropped before joining, so a missing part leaves no stray
        // newline; for example, ("A", " ") gives "A" and ("A", "B") gives "A\nB".
        view.text = listOf(first, second).filterNot { it.isNullOrBlank() }.joinToString("\n")
    }

    @BindingAdapter("setTextStyle")
    @JvmStatic
    fun setTextViewStyle(view: View, value: Boolean) {
        // The view must be a TextView, because the cast throws ClassCastException for any other
        // View.
        val styleId = if (value) R.style.locationItemDistance else R.style.locationItemBody
        (view as TextView).setTextAppearance(styleId)
    }

    @BindingAdapter("highlightTextStyle")
    @JvmStatic
    fun TextView.setHighlightTextStyle(value: Boolean) {
        setTextAppearance(if (value) R.style.Home_Restaurant_Selected else R.style.Home_Restaurant_Light)
    }

    @BindingAdapter("selectedTextStyle")
    @JvmStatic
    fun TextView.setSelectedTextStyle(isSelected: Boolean) {
        setTextAppearance(if (isSelected) R.style.H6 else R.style.Body3)
    }

    @BindingAdapter("isSelected")
    @JvmStatic
    fun setSelectedState(view: View, value: Boolean) {
        // A TYPE_VIEW_FOCUSED accessibility event is sent only on selection, so accessibility
        // services are told about the newly selected view; deselecting sends nothing.
        view.setSelected(value)

        if (value) {
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    @BindingAdapter("labelTextStyle")
    @JvmStatic
    fun TextView.setLabelTextStyle(isSelected: Boolean) {
        setTextAppearance(if (isSelected) R.style.locationItemDistance else R.style.locationItemBody)
    }

    @BindingAdapter("invertedTextStyle")
    @JvmStatic
    fun TextView.setInvertedTextStyle(isSelected: Boolean) {
        setTextAppearance(if (isSelected) R.style.Home_Restaurant_Selected else R.style.Home_Restaurant_Normal)
    }


    @BindingAdapter("setTextStyle")
    @JvmStatic
    fun TextView.setValueTextStyle(value: Boolean) {
        val textStyle = if (value) R.style.Home_Restaurant_Selected else R.style.locationItemBody

        this.setTextAppearance(textStyle)
    }


    @BindingAdapter("checked")
    @JvmStatic
    fun TextView.setTextWithStatusDescription(value: Boolean) {
        val status = if (value)
            context.getString(R.string.selected)
        else
            context.getString(R.string.not_selected)

        // Uses the text the view holds when this runs, so text set afterwards is not reflected in
        // the description until the adapter runs again.
        val textAndStatus = "${this.text} $status"
        this.contentDescription = textAndStatus

        val unselectedStyle = R.style.My_Account_Normal
        val selectedStyle = R.style.H6
        val style = if (value) selectedStyle else unselectedStyle
        this.setTextAppearance(style)

    }

}
