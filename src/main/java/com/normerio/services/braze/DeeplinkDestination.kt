package com.normerio.services.braze

import android.net.Uri
import com.braze.support.isRemoteUri

enum class DeeplinkDestination {
    ACCOUNT,
    CONFIRMATION,
    CHECK_IN,
    REWARDS,
    ORDER,
    REWARD_INFO,
    RESERVATION,
    URL,
    CART,
    SPECIAL_RESERVATION,
    WEB_VIEW,
    HOME
}
fun uriToDestination(uri: Uri?): DeeplinkDestination? {
    if (uri == null) return null
    // The Braze support library's isRemoteUri decides this, and remote URIs skip all prefix
    // checks.
    return if (uri.isRemoteUri()) DeeplinkDestination.URL
    else {
        when {
            uri.toString().contains("outback://home") -> DeeplinkDestination.HOME
            uri.toString().contains("outback://rewards/info") -> DeeplinkDestination.REWARD_INFO
            uri.toString().contains("outback://rewards") -> DeeplinkDestination.REWARDS
            uri.toString().contains("outback://order") -> DeeplinkDestination.ORDER
            uri.toString().contains("outback://account") -> DeeplinkDestination.ACCOUNT
            uri.toString().contains("outback://checkin") -> DeeplinkDestination.CHECK_IN
            uri.toString().contains("outback://confirmation") -> DeeplinkDestination.CONFIRMATION
            uri.toString().contains("outback://reservation") -> DeeplinkDestination.RESERVATION
            uri.toString().contains("outback://cart") -> DeeplinkDestination.CART
            uri.toString().contains("outback://webview") -> DeeplinkDestination.WEB_VIEW
            uri.toString().contains("outback://dorveTo") -> DeeplinkDestination.SPECIAL_RESERVATION
            else -> DeeplinkDestination.HOME
        }
    }
}
