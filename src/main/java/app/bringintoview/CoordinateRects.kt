package app.bringintoview

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Maps a rectangle from the [sourceCoordinates] space into the local space of [target].
 */
internal fun localRectFrom(target: LayoutCoordinates, sourceCoordinates: LayoutCoordinates, rect: Rect): Rect =
    rectInSource(target, sourceCoordinates, rect)

/**
 * Translates [rect] by the top-left corner of the bounding box of [sourceCoordinates] within
 * [target] (without clipping); the returned rect is in the target coordinate space.
 */
private fun rectInSource(target: LayoutCoordinates, sourceCoordinates: LayoutCoordinates, rect: Rect): Rect {
    // clipBounds = false keeps the full bounds, so a partly clipped source still gives its real
    // offset: with the source at (10,20), (0,0,5,5) becomes (10,20,15,25).
    val toRootOffset = target.localBoundingBoxOf(sourceCoordinates, clipBounds = false).topLeft
    return rect.translate(toRootOffset)
}
