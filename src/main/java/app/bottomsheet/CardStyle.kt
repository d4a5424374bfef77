package app.bottomsheet

/**
 * Style choices for cards; no member carries extra data.
 */
enum class CardStyle {
    Primary,
    Secondary,
    Tertiary,
}
