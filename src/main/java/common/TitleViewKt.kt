/*
 * Marks a possibly null TextView as an accessibility heading limited to one line; a null receiver
 * does nothing.
 */
package common

import android.widget.TextView
import androidx.core.view.ViewCompat

/**
 * The toolbar's title view, once found: read out as a heading, kept to one line.
 */
fun TextView?.configureTitle() {
    this ?: return
    ViewCompat.setAccessibilityHeading(this, true)
    maxLines = 1
}
