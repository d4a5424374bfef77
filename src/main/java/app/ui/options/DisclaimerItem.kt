package app.ui.options

import com.normerio.network.dto.Disclaimer

/**
 * Disclaimer text together with the URL of its mobile-app image, if there is one.
 */
class DisclaimerItem(disclaimer: Disclaimer) {

    /**
     * Uses the first image whose group name contains "mobile-app"; null when no image matches or
     * the list is empty.
     */
    private val imageUrl: String? = disclaimer.images.firstOrNull {
        it.groupName?.contains("mobile-app") == true
    }?.url
    val disclaimerText: String? = disclaimer.disclaimer
}
