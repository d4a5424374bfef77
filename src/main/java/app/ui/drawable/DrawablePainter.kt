package app.ui.drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

@Stable
class DrawablePainter(val drawable: Drawable) : Painter(), RememberObserver {
    /**
     * A negative intrinsic dimension means the drawable has no intrinsic size, so its bounds are
     * left unchanged.
     */
    init {
        // Update the drawables bounds to be the intrinsic size
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override val intrinsicSize: Size
        get() = size

    /**
     * Held as state so readers of intrinsicSize update when the callback reports a new intrinsic
     * size.
     */
    private var size: Size by mutableStateOf(drawable.intrinsicSize)
    /**
     * Only a change signal for the draw phase; its value is never used.
     */
    private var invalidateCount by mutableStateOf(0)

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps Compose alpha 0..1 to 0..255, e.g. 0.5 -> 127.5 -> 128; out-of-range input is
        // clamped.
        drawable.alpha = alpha.times(255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        return drawable.setLayoutDirection(
            when (layoutDirection) {
                LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
                LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
            },
        )
    }

    /**
     * The callback is set before start() so invalidations from the first frames reach this
     * painter.
     */
    override fun onRemembered() {
        // When we're remembered by the composition, set the drawable callback + visibility
        drawable.callback = callbackDelegate
        drawable.setVisible(true, true)

        // If the drawable is animated, start it
        if (drawable is Animatable) drawable.start()
    }

    /**
     * Teardown runs in the reverse order of onRemembered.
     */
    override fun onForgotten() {
        // If the drawable is animated, stop it
        if (drawable is Animatable) drawable.stop()

        // When we're forgotten by the composition, reset the drawable callback + visibility
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    /**
     * Abandoned means never remembered; the same cleanup still applies.
     */
    override fun onAbandoned() {
        onForgotten()
    }

    override fun DrawScope.onDraw() {
        drawIntoCanvas { canvas ->
            // Reading invalidateCount allows this scope to observe any changes to it. This allows
            // this painter to be 'reactive' to drawable changes
            invalidateCount

            // Update the drawable's bounds to match the current target size
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())

            // Restore runs even if draw throws, so canvas changes made by the drawable don't leak
            // into later drawing.
            try {
                canvas.save()
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }

    /** Callback that forwards drawable invalidation and scheduling to this painter. */
    private val callbackDelegate by lazy {
        object : Drawable.Callback {
            /**
             * Animated drawables call this per frame; reloading the size picks up intrinsic size
             * changes.
             */
            override fun invalidateDrawable(d: Drawable) {
                // Invalidate our observable count, that the draw phase observes
                invalidateCount++

                // Update our size based on the new drawable
                size = drawable.intrinsicSize
            }

            override fun scheduleDrawable(
                d: Drawable,
                what: Runnable,
                time: Long,
            ) {
                // Runnables run on the main thread at the time the drawable supplies.
                mainHandler.postAtTime(what, time)
            }

            override fun unscheduleDrawable(
                d: Drawable,
                what: Runnable,
            ) = mainHandler.removeCallbacks(what)
        }
    }
}
