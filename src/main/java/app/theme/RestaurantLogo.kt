/*
 * Lists four brand logos, each pairing a test id string with a drawable and a string resource for
 * the logo's content description.
 */
package app.theme

import androidx.annotation.StringRes
import com.normerio.R

enum class RestaurantLogo(val idTest: String, val idLogo: Int, @StringRes val contentDescription: Int) {
    FIRST_LOGO("id/outback", R.drawable.ic_brand_outback, R.string.outback_cd),
    SECOND_LOGO("id/bonefish", R.drawable.ic_brand_bonefish, R.string.bonedish_cd),
    THIRD_LOGO("id/carrabbas", R.drawable.ic_brand_carrabas, R.string.carrabbas_cd),
    FOURTH_LOGO("id/flemings", R.drawable.ic_brand_flemings, R.string.flemings_cd)
}
