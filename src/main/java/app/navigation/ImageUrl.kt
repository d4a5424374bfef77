package app.navigation

import android.webkit.URLUtil
import com.normerio.domain.model.Image
import com.normerio.domain.util.isNotNullOrEmpty

/**
 * Selects the image URL for the given screen density.
 *
 * Looks for the image whose group name matches the density: `desktop-customize`
 * up to 1x, `mobile-webapp-customize` from 2x and `mobile-webapp-menu` in between.
 *
 * Falls back to [legacyUrl] if no matching image gives a valid URL.
 *
 * @param legacyUrl relative file name used when no image matches.
 * @param images list of [Image] objects with sized `fileName` entries.
 * @param imagePath base URL prefix.
 * @param density screen density used to pick the size.
 * @return full URL or null.
 */
fun resolveImageUrl(
    legacyUrl: String?,
    images: List<com.normerio.domain.model.Image>,
    imagePath: String?,
    density: Float = 1.5f
): String? {
    // Without a base path no URL can be built, even from legacyUrl.
    if (imagePath == null) return null
    val targetGroup = when {
        density <= 1f -> "desktop-customize"
        density >= 2f -> "mobile-webapp-customize"
        else -> "mobile-webapp-menu"
    }
    if (images.isNotNullOrEmpty()) {
        val match = images.firstOrNull { it.groupName.equals(targetGroup, ignoreCase = true) }
        // A match is returned only if prefix plus file name forms a valid URL. Otherwise the code
        // falls through to the legacy name.
        match?.fileName?.let { fn -> (imagePath + fn).takeIf { URLUtil.isValidUrl(it) } }?.let { return it }
    }
    // A blank legacy name yields null instead of the bare prefix.
    return legacyUrl?.takeIf { it.isNotBlank() }
        ?.let { imagePath + it }
        ?.takeIf { URLUtil.isValidUrl(it) }
}
