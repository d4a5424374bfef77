package app.bringintoview

import androidx.compose.ui.geometry.Rect

/**
 * Responds to requests to bring a child rectangle into view via [bringChildIntoView].
 */
@Deprecated("Use BringIntoViewModifierNode instead")
internal interface BringIntoViewModifier {

    /**
     * Brings the rectangle provided by [localRect] into view.
     */
    suspend fun bringChildIntoView(localRect: () -> Rect?)

    /** Converts [localRect] to the parent coordinate system. */
    fun transformLocalRect(localRect: Rect): Rect?
}
