/*
 * Pairs a substring with the TextStyle that buildCustomText applies to it.
 */
package app.reservation3

import androidx.compose.ui.text.TextStyle

data class TextWithStyle(
    val customText: String,
    val style: TextStyle
)
