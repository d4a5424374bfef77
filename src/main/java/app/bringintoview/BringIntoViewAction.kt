package app.bringintoview

import androidx.compose.ui.geometry.Rect

/** Action that brings a rectangular region into view. */
internal interface BringIntoViewAction {
    /**
     * Called to request that rectangular region [rect] be brought into view. [rect] may be null.
     */
    suspend fun bringIntoView(rect: Rect? = null)
}
