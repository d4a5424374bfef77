/*
 * The places where authentication can start, each carrying a lowercase label in value.
 */
package com.normerio.infrastructure

enum class AuthEntryPoint(val value: String) {
    HOME("home"),
    REWARDS_TAB("rewards tab"),
    ACCOUNT("account"),
    SIGN_IN_PAGE("sign in page"),
    SIGN_UP_PAGE("sign up page"),
    SIGN_UP_ERROR("sign up error"),
    CONTACT_INFO("contact info"),
    ORDER_CONFIRMATION("order confirmation"),
    SPECIAL_RESERVATION_CONFIRMATION("special reservation confirmation"),
    WAITLIST_CONFIRMATION("waitlist confirmation"),
    /**
     * This label reads "bot verification" rather than the constant's "bot detection" wording.
     */
    BOT_DETECTION_ERROR_PROMPT("bot verification error prompt"),
    FORGOT_PASSWORD("forgot password"),
    MENU_FAVORITES("menu favorites"),
    MENU_RECENTS("menu recents")
}
