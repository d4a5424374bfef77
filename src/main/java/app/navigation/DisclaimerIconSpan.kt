/*
 * Sizes the drawable once, in the constructor, before the span ever draws it; with no size the
 * drawable's existing bounds are used.
 */
package app.navigation

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * A disclaimer's image (the high-sodium mark) shown in place of a character of an option label or
 * disclaimer text; with a size it is scaled to that height in dp, else it keeps the drawable's bounds.
 */
class DisclaimerIconSpan(drawable: Drawable, sizeDp: Int? = null) : ImageSpan(drawable, ALIGN_BOTTOM) {
    init {
        sizeDp?.let { size ->
            val height = size.dpToPx()
            // Width follows the aspect ratio by integer division, so 40×20 at height 48 gives
            // 40*48/20 = 96. A non-positive intrinsic height makes the image square.
            val width = if (drawable.intrinsicHeight > 0) drawable.intrinsicWidth * height / drawable.intrinsicHeight else height
            drawable.setBounds(0, 0, width, height)
        }
    }
}
