/*
 * Combines, interpolates and resolves ParagraphStyle values. applyOverrides layers caller values
 * over a style, treating Unspecified or null as "keep the existing value". lerp blends two styles
 * field by field, and withDirection fills each unspecified field with a concrete default for a
 * layout direction. Platform-specific parts are merged and blended through the two private
 * helpers.
 */
package ui.text

import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.text.style.lerp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit

/**
 * Stays Unspecified, so withDirection leaves an unset line height unset rather than choosing a
 * size.
 */
private val DefaultLineHeight = TextUnit.Unspecified

private fun ParagraphStyle.mergePlatformStyle(other: PlatformParagraphStyle?): PlatformParagraphStyle? {
    // When only one side has a platform style, that side is returned as is; merge is called only
    // when both exist.
    if (platformStyle == null) return other
    if (other == null) return platformStyle
    return platformStyle.merge(other)
}

private fun lerpPlatformStyle(
    start: PlatformParagraphStyle?,
    stop: PlatformParagraphStyle?,
    fraction: Float
): PlatformParagraphStyle? {
    // Returns null only when neither style has a platform part; otherwise a missing side is
    // treated as PlatformParagraphStyle.Default so the blend has two endpoints.
    if (start == null && stop == null) return null
    return lerp(start ?: PlatformParagraphStyle.Default, stop ?: PlatformParagraphStyle.Default, fraction)
}

fun ParagraphStyle.applyOverrides(
    textAlign: TextAlign,
    textDirection: TextDirection,
    lineHeight: TextUnit,
    textIndent: TextIndent?,
    platformStyle: PlatformParagraphStyle?,
    lineHeightStyle: LineHeightStyle?,
    lineBreak: LineBreak,
    hyphens: Hyphens,
    textMotion: TextMotion?
): ParagraphStyle {
    // True when every argument is either a no-op marker (Unspecified or null) or equal to the
    // current value; then the same instance is returned and no new style is built.
    val unchanged = (
            (textAlign == TextAlign.Unspecified ||
                    textAlign == this.textAlign) &&
                    (lineHeight.isUnspecified || lineHeight == this.lineHeight) &&
                    (textIndent == null || textIndent == this.textIndent) &&
                    (textDirection == TextDirection.Unspecified ||
                            textDirection == this.textDirection) &&
                    (platformStyle == null || platformStyle == this.platformStyle) &&
                    (lineHeightStyle == null || lineHeightStyle == this.lineHeightStyle) &&
                    (lineBreak == LineBreak.Unspecified || lineBreak == this.lineBreak) &&
                    (hyphens == Hyphens.Unspecified || hyphens == this.hyphens) &&
                    (textMotion == null || textMotion == this.textMotion)
            )

    return if (unchanged) this
    else ParagraphStyle(
        textAlign = if (textAlign == TextAlign.Unspecified) this.textAlign else textAlign,
        textDirection = if (textDirection == TextDirection.Unspecified) this.textDirection else textDirection,
        lineHeight = if (lineHeight.isUnspecified) this.lineHeight else lineHeight,
        textIndent = if (textIndent == null) this.textIndent else textIndent,
        platformStyle = this.mergePlatformStyle(platformStyle),
        lineHeightStyle = if (lineHeightStyle == null) this.lineHeightStyle else lineHeightStyle,
        lineBreak = if (lineBreak == LineBreak.Unspecified) this.lineBreak else lineBreak,
        hyphens = if (hyphens == Hyphens.Unspecified) this.hyphens else hyphens,
        textMotion = if (textMotion == null) this.textMotion else textMotion
    )
}

/**
 * Discrete fields such as alignment and hyphens switch between start and stop through lerpDiscrete
 * instead of blending; a missing textIndent is blended as TextIndent.None.
 */
internal fun lerp(start: ParagraphStyle, stop: ParagraphStyle, fraction: Float): ParagraphStyle = ParagraphStyle(
    textAlign = lerpDiscrete(
        start.textAlign,
        stop.textAlign,
        fraction
    ),
    textDirection = lerpDiscrete(
        start.textDirection,
        stop.textDirection,
        fraction
    ),
    lineHeight = lerpTextUnitInheritable(
        start.lineHeight,
        stop.lineHeight,
        fraction
    ),
    textIndent = lerp(
        start = start.textIndent ?: TextIndent.None,
        stop = stop.textIndent ?: TextIndent.None,
        fraction
    ),
    platformStyle = lerpPlatformStyle(
        start = start.platformStyle,
        stop = stop.platformStyle,
        fraction
    ),
    lineHeightStyle = lerpDiscrete(
        start.lineHeightStyle,
        stop.lineHeightStyle,
        fraction
    ),
    lineBreak = lerpDiscrete(
        start.lineBreak,
        stop.lineBreak,
        fraction
    ),
    hyphens = lerpDiscrete(
        start.hyphens,
        stop.hyphens,
        fraction
    ),
    textMotion = lerpDiscrete(
        start.textMotion,
        stop.textMotion,
        fraction
    )
)

/**
 * Resolves a style for layout: unspecified alignment becomes Start, line break Simple, hyphens
 * None, motion Static and a missing indent None, while textDirection is resolved against the
 * layout direction.
 */
fun withDirection(style: ParagraphStyle, direction: LayoutDirection): ParagraphStyle = ParagraphStyle(
    textAlign = if (style.textAlign == TextAlign.Unspecified) {
        TextAlign.Start
    } else {
        style.textAlign
    },
    textDirection = resolveTextDirection(direction, style.textDirection),
    lineHeight = if (style.lineHeight.isUnspecified) DefaultLineHeight else style.lineHeight,
    textIndent = style.textIndent ?: TextIndent.None,
    platformStyle = style.platformStyle,
    lineHeightStyle = style.lineHeightStyle,
    lineBreak = if (style.lineBreak == LineBreak.Unspecified) LineBreak.Simple else style.lineBreak,
    hyphens = if (style.hyphens == Hyphens.Unspecified) Hyphens.None else style.hyphens,
    textMotion = style.textMotion ?: TextMotion.Static
)
