/*
 * Defines the contract for switching to a premium theme, checking for it, and getting its style
 * resource.
 */
package app.navigation

interface ThemeProvider {
    fun applyPremiumTheme(): Boolean
    fun isPremiumTheme(): Boolean
    fun getThemeStyle(): Int
}
