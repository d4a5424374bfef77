package app.ui.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size
import kotlin.LazyThreadSafetyMode

/**
 * Posted runnables run on the main thread; initialisation is unsynchronised.
 */
internal val mainHandler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

/**
 * The intrinsic [Size] of this [Drawable].
 *
 * If this [Drawable] has non-negative [Drawable.getIntrinsicWidth] and [Drawable.getIntrinsicHeight]
 * dimensions, these are returned; otherwise [Size.Unspecified].
 */
internal val Drawable.intrinsicSize: Size
    get() = when {
        // Use the drawable's intrinsic size if both it's width and height are non-negative
        intrinsicWidth >= 0 && intrinsicHeight >= 0 -> {
            // For example, a 24×24 drawable gives Size(24f, 24f).
            Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
        }
        else -> Size.Unspecified
    }
