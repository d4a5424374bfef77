package app.bottomsheet

/**
 * Style choices for cards; no member carries extra data.
 */
enum class CardStyle {
    Primary,
    Secondary,
    Tertiary,
}

/** Buttons name the same three styles as ButtonType. */
typealias ButtonType = CardStyle
