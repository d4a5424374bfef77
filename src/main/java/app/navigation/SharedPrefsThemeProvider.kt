/*
 * Implements ThemeProvider as a singleton over NormerioSharedPrefs. The stored premium flag
 * selects the theme style. applyPremiumTheme writes the flag and then returns the value read back
 * from the store.
 */
package app.navigation

import com.normerio.R
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs

object NormerioThemeProvider : ThemeProvider {
    private val sharedPrefs = NormerioSharedPrefs


    override fun applyPremiumTheme(): Boolean {
        sharedPrefs.setThemePremium()
        return sharedPrefs.isThemePremium()
    }

    override fun isPremiumTheme(): Boolean {
        return sharedPrefs.isThemePremium()
    }

    override fun getThemeStyle(): Int {
        return if (sharedPrefs.isThemePremium()) R.style.Theme_App_Premium else R.style.Theme_App
    }

}
