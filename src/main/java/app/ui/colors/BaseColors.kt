/*
 * Supplies the base surface, outline, divider and text colors, each read from a resource through
 * colorResource during composition. AppColors extends this class so both sets come from one
 * object; the class is open, but its functions are final and can't be overridden.
 */
package app.ui.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.normerio.R

/**
 * BaseColors
 *
 * Foundation layer that provides color access.
 */
open class BaseColors {
    
    // SYSTEM COLORS
    @Composable
    fun getBackgroundColor() = colorResource(R.color.background)

    @Composable
    fun getSurfaceColor() = colorResource(R.color.surface)

    @Composable
    fun getOutlineColor() = colorResource(R.color.outline)

    @Composable
    fun getDividerColor() = colorResource(R.color.divider)

    // TEXT HIERARCHY COLORS
    @Composable
    fun getTextPrimaryColor() = colorResource(R.color.text_primary)

    @Composable
    fun getTextSecondaryColor() = colorResource(R.color.text_secondary)

    @Composable
    fun getTextHintColor() = colorResource(R.color.text_hint)
}
