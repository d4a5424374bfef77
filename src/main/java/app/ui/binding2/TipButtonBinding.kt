/*
 * Styles a MaterialButton as one tip option. The button counts as selected when the current tip
 * has the same kind as the button's expected kind. Selection swaps the background and text
 * colours, the content description follows the expected kind, and accessibility services hear the
 * button described as a tab.
 */
@file:JvmName("TipButtonBinding")

package app.ui.binding2

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.databinding.BindingAdapter
import com.normerio.domain.logic.getColorFromAttr
import com.normerio.presentation.R
import com.normerio.ui.payment.PaymentViewModel
import com.google.android.material.button.MaterialButton

@BindingAdapter(value = ["tipType", "expectedTipType"])
fun bindTipType(
    view: MaterialButton,
    tipType: PaymentViewModel.TipValue?,
    expectedTipType: PaymentViewModel.TipValue,
) {
    // The stroke colour is applied whether or not the button is selected.
    val strokeColor =
        view.context.getColorFromAttr(
            com.normerio.presentation.R.attr.badgeMyLocationFalse,
        )
    view.strokeColor = ColorStateList.valueOf(strokeColor)

    val textColor =
        view.context.getColorFromAttr(
            com.normerio.presentation.R.attr.colorBlack,
        )
    // Only the runtime classes are compared, not the values. A Percent tip therefore selects every
    // button whose expected type is Percent, whatever amounts they hold, and a null tipType
    // selects none.
    val isSelected = tipType?.javaClass == expectedTipType.javaClass

    // Set background and text color based on whether it's selected
    if (isSelected) {
        setSelectedTipStyle(view, textColor)
    } else {
        setUnselectedTipStyle(view, textColor)
    }

    isSelected.let {
        view.isSelected = it
    }

    // Set content description based on the present expected tip type
    val contentDescription =
        when (expectedTipType) {
            is PaymentViewModel.TipValue.Dollars -> {
                view.context.getString(R.string.button_tip_amount_content_description)
            }

            is PaymentViewModel.TipValue.Percent -> {
                view.context.getString(R.string.button_tip_perc_content_description)
            }
        }
    view.setContentDescription(contentDescription)

    // announce the button as a tab to accessibility services
    ViewCompat.setAccessibilityDelegate(
        view,
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat,
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The role description is set after the default node info is filled in, so it
                // replaces whatever role the button would report.
                info.roleDescription = "tab"
            }
        },
    )
}

private fun setSelectedTipStyle(view: MaterialButton, selectedColor: Int) {
    // When selected, the theme's black colour becomes the background and the text turns white.
    view.setBackgroundColor(selectedColor) // Background color
    view.setTextColor(view.context.getColor(R.color.white)) // Text color
}

private fun setUnselectedTipStyle(view: MaterialButton, selectedColor: Int) {
    val theme = view.context
    // When not selected, the theme background colour is used and the text keeps the black theme
    // colour, the reverse of the selected style.
    view.setBackgroundColor(
        theme.getColorFromAttr(
            com.normerio.presentation.R.attr.backgroundColor,
        ),
    )
    view.setTextColor(selectedColor) // Text color
}
