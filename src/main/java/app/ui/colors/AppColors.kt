/*
 * Maps semantic UI tokens to Android color resources for Compose code, as a singleton that also
 * inherits the base system and text colors. Each getter and each getter-backed property calls
 * colorResource, so it must run inside composition and resolves against the current context's
 * resources on every read. No state is kept between reads. Several tokens share one resource, so
 * editing that resource in XML changes all of them together. The only exception to composable
 * access is the Black constant, which can be read anywhere.
 */
package app.ui.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import com.normerio.R
import com.normerio.domain.logic.getColorFromAttr

/**
 * AppColors
 *
 * Extends BaseColors and adds domain-specific semantic tokens for common UI usage.
 */
object AppColors : BaseColors() {

    // ERROR & STATUS COLORS
    @Composable
    fun getErrorColor() = colorResource(R.color.automatic_light_error)

    /**
     * Success reads the tertiary role resource rather than a dedicated success color.
     */
    @Composable
    fun getSuccessColor() = colorResource(R.color.automatic_light_tertiary)

    @Composable
    fun getWarningColor() = colorResource(R.color.warning)

    @Composable
    fun getInfoColor() = colorResource(R.color.info)

    // BRAND & ACCENT COLORS
    @Composable
    fun getPrimaryColor() = colorResource(R.color.automatic_light_primary)

    @Composable
    fun getSecondaryColor() = colorResource(R.color.automatic_light_secondary)

    @Composable
    fun getAccentColor() = colorResource(R.color.automatic_light_primary_container)

    @Composable
    fun getHighlightColor() = colorResource(R.color.automatic_light_secondary_container)

    /**
     * Ripple reads the on_primary resource, so it tracks whatever color sits on primary surfaces.
     */
    @Composable
    fun getRippleColor() = colorResource(R.color.on_primary)

    // UI ELEMENT COLORS
    @Composable
    fun getSelectionColor() = colorResource(R.color.automatic_light_tertiary_container)

    /**
     * Icon color, icon tint and the unchecked state all read the same outline resource.
     */
    @Composable
    fun getIconColor() = colorResource(R.color.automatic_light_outline)

    @Composable
    fun getLinkColor() = colorResource(R.color.link)

    @Composable
    fun getDisabledColor() = colorResource(R.color.disabled)

    /**
     * Placeholder reads the on_error_container resource.
     */
    @Composable
    fun getPlaceholderColor() = colorResource(R.color.on_error_container)

    // LAYOUT & OVERLAY COLORS
    @Composable
    fun getShadowColor() = colorResource(R.color.on_error)

    /**
     * Scrim reads the error container resource.
     */
    @Composable
    fun getScrimColor() = colorResource(R.color.automatic_light_error_container)

    @Composable
    fun getOverlayColor() = colorResource(R.color.overlay)

    @Composable
    fun getTooltipColor() = colorResource(R.color.on_surface)

    // CONTAINER COLORS
    @Composable
    fun getBadgeColor() = colorResource(R.color.badge_error)

    @Composable
    fun getCardColor() = colorResource(R.color.card_color)

    @Composable
    fun getIconTint() = colorResource(R.color.automatic_light_outline)

    @Composable
    fun getBorderColor() = colorResource(R.color.outline)

    @Composable
    fun getOnSurfaceColor() = colorResource(R.color.on_surface)

    @Composable
    fun getCheckedColor() = colorResource(R.color.automatic_light_primary)

    @Composable
    fun getUncheckedColor() = colorResource(R.color.automatic_light_outline)

    // THEME-AWARE ACCESS
    // Resolves the color from a theme attribute, falling back to a color resource
    @Composable
    fun getThemeAttrColor(): Color {
        val theColor = LocalContext.current.getColorFromAttr(
            R.attr.theme_attr,
            R.color.theme_attr
        )
        // Color(Int) treats the resolved integer as a packed ARGB value, so alpha comes from the
        // resource or attribute itself.
        return Color(theColor)
    }

    // TOKENS READ AS PROPERTIES BY THE COMPOSE KIT (app/bottomsheet, app/showcase)
    val content: Color @Composable get() = colorResource(R.color.text_primary)
    /**
     * content, text, textColor and RIPPLE all resolve text_primary, and secondaryText and
     * descriptionText both resolve text_secondary.
     */
    val darkContent: Color @Composable get() = colorResource(R.color.dark_content)
    val text: Color @Composable get() = colorResource(R.color.text_primary)
    val secondaryText: Color @Composable get() = colorResource(R.color.text_secondary)
    val descriptionText: Color @Composable get() = colorResource(R.color.text_secondary)
    val muted: Color @Composable get() = colorResource(R.color.disabled)
    val disabledContentColor: Color @Composable get() = colorResource(R.color.disabled)
    val border: Color @Composable get() = colorResource(R.color.outline)
    val filledContainer: Color @Composable get() = colorResource(R.color.filled_container)
    val buttonEnabledColor: Color @Composable get() = colorResource(R.color.white)
    val buttonDisabledColor: Color @Composable get() = colorResource(R.color.button_disabled)
    val primary: Color @Composable get() = colorResource(R.color.automatic_light_primary)
    val cardBackground: Color @Composable get() = colorResource(R.color.card_color)
    val cardContent: Color @Composable get() = colorResource(R.color.on_surface)
    val sectionBackground: Color @Composable get() = colorResource(R.color.section_background)
    val BadgeLightColor: Color @Composable get() = colorResource(R.color.badge_light)
    val GoldPrimary: Color @Composable get() = colorResource(R.color.gold_primary)
    // read as properties by the bag's upsell section and its product cards (app/taltatro, app/product)
    val cardColor: Color @Composable get() = getCardColor()
    val overlayColor: Color @Composable get() = getOverlayColor()
    /**
     * Goes through the theme attribute lookup on each read, not a plain resource lookup.
     */
    val themeAttrColor: Color @Composable get() = getThemeAttrColor()
    val iconTint: Color @Composable get() = getIconTint()
    val textColor: Color @Composable get() = colorResource(R.color.text_primary)
    // the home cards carousel's header (app/lto/ui/HomeCardsCarousel.kt)
    val RIPPLE: Color @Composable get() = colorResource(R.color.text_primary)
    val GoldSecondary: Color @Composable get() = colorResource(R.color.gold_secondary)
    /**
     * A plain constant, not composable, so it is the one token that can be read from
     * non-composable code.
     */
    val Black: Color = Color.Black

    /**
     * Input text reads the same link resource as getLinkColor.
     */
    @Composable
    fun getInputTextColor() = colorResource(R.color.link)
}
