package app.navigation

import androidx.core.view.ViewCompat
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.content.ContextCompat
import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.TextView
import app.core.ValidationResult
import com.normerio.R
import com.google.android.material.textfield.TextInputLayout
import kotlin.math.roundToInt

fun TextView.announceAccessibilityFocus() {
    val accessibilityManager =
        this.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // Nothing is sent when accessibility services are off, and focusability is left as it was.
    if (!accessibilityManager.isEnabled) return

    // Set the view as focusable
    this.isFocusable = true
    // Focusability is set before the focus action, since an unfocusable view cannot take
    // accessibility focus.
    this.isFocusableInTouchMode = true

    // Send specific accessibility events
    this.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    this.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)

    // Send full accessibility event
    val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
    event.setSource(this)
    // The event is obtained as an announcement, but its type is changed to accessibility focused
    // before it is sent.
    event.eventType = AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
    event.className = this.javaClass.name
    event.packageName = this.context.packageName
    // The current text is captured at send time; later text changes are not announced.
    event.text.add(this.text)

    accessibilityManager.sendAccessibilityEvent(event)
}

fun View.setButtonRole() {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Sets the class name reported to accessibility services to Button, so the view is
            // described as a button.
            info.className = Button::class.java.name
        }
    })
}

fun View.setAccessibilityEnabled(enabled: Boolean) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)

            if (enabled) {
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            } else {
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            }

            // The same flag that adds or removes the action is applied here as well, so both
            // always stay in step.
            info.isEnabled = enabled
        }
    })
}

fun View.setVisibleIf(isVisible: Boolean?) {
    // A null value hides the view the same way false does, and GONE also frees its layout space.
    visibility = if (isVisible == true) View.VISIBLE else View.GONE
}

fun TextView.setMaxLinesByFontScale() {
    val fontLimits = getFontScaleLimits(this.resources)
    // At or above the screen's maximum font scale the line limit is 20; below it the limit is 7.
    // Set only on a change: setMaxLines always asks for a layout, and the prompts call this from
    // their global layout listeners, which would then lay the window out again on every frame.
    val lines = if (fontLimits.first >= fontLimits.second) 20 else 7
    if (maxLines != lines) maxLines = lines
}

fun View.setVisibilityByFontScale() {
    val fontLimits = getFontScaleLimits(this.resources)
    // Hidden when the font scale reaches the screen's maximum scale, for example 1.4 on a 700dp
    // tall screen.
    visibility = if (fontLimits.first >= fontLimits.second) View.GONE else View.VISIBLE
}

private fun getFontScaleLimits(res: Resources): Pair<Float, Float> {

    // Get the current font scale and screen dp information
    val fontScale = res.configuration.fontScale
    val displayMetrics = res.displayMetrics
    // Height in dp, for example 2400 pixels at a density of 3.0 gives 800dp, which selects the 1.6
    // limit.
    val screenHeightDp = displayMetrics.heightPixels / displayMetrics.density
    // Determine the appropriate maximum font scale based on screen size
    val maxScale = when {
        screenHeightDp > 780 -> 1.6f
        screenHeightDp > 620 -> 1.4f
        else -> 1.2f
    }
    return fontScale to maxScale
}

/**
 * Computed once from the system display metrics when this file is first loaded, so later density
 * changes are not picked up.
 */
private val oneDp = 1.dpToPx()

fun Int.dpToPx(): Int {
    // Uses system metrics rather than a view's context, so per display or overridden densities are
    // ignored.
    val displayMetrics = Resources.getSystem().displayMetrics
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        displayMetrics
    )
    // Rounds to the nearest pixel, for example 1dp at density 2.625 gives 2.625, rounded to 3.
    return px.roundToInt()
}

fun TextInputLayout.showValidation(validation: ValidationResult?) {
    when (validation) {
        is ValidationResult.Invalid -> {
            isErrorEnabled = true
            error = validation.errorMessage
            errorIconDrawable = ContextCompat.getDrawable(context, R.drawable.warning_circle)
        }

        is ValidationResult.Valid -> {
            isErrorEnabled = false
            // Clearing the icon together with the error leaves no stale warning on a field that is
            // now valid.
            errorIconDrawable = null
        }

        else -> Unit // Ignore null
    }
}

// Utility to get oneDp as pixels
fun getOneDp(): Int = oneDp

// Extension function to markAsHeading
fun View?.markAsHeading() {
    this?.let {
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isHeading = true
            }
        })
    }
}

fun Editable?.getLengthText(): String {
    return (this?.length ?: 0).toString()
}

// Runs the callback on every layout pass while the view lives. Attached, the view's observer is
// the window's, which keeps the listener: it leaves with the view
fun View.runOnEveryLayout(callback: () -> Unit) {
    val listener = ViewTreeObserver.OnGlobalLayoutListener { callback() }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    doOnAttach { it.doOnDetach { view -> view.viewTreeObserver.removeOnGlobalLayoutListener(listener) } }
}

// Extension function to run a callback when the view is laid out
fun View.runWhenLaidOut(callback: () -> Unit) {
    // A height above zero counts as laid out, so a view measured at zero height keeps waiting.
    if (isViewLaidOut(this)) {
        callback()
        return
    }

    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (isViewLaidOut(this@runWhenLaidOut)) {
                callback()
                // The listener is removed after its first successful callback, so the callback
                // runs only once.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    })
}

fun View.runWhenReady(condition: (() -> Boolean)?, callback: () -> Unit) {
    // A null condition counts as met, so only the height check applies.
    if (isLaidOutWithCondition(this, condition)) {
        callback()
        return
    }

    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (isLaidOutWithCondition(this@runWhenReady, condition)) {
                callback()
                // The listener stays attached until height and condition hold together at the same
                // time.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    })
}

// Helper function to check if the view is laid out (part of runWhenLaidOut)
private fun isViewLaidOut(view: View): Boolean = view.hasHeight()

// Helper function to check condition and view layout (part of runWhenReady)
private fun isLaidOutWithCondition(
    view: View,
    condition: (() -> Boolean)?
): Boolean {
    val hasHeight = view.hasHeight()
    return hasHeight && (condition?.invoke() ?: true)
}

// Checks if the View has a height (i.e., laid out)
private fun View.hasHeight(): Boolean = height > 0
