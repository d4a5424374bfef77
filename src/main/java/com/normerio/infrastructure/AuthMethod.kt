/*
 * Auth method kinds, each mapped to a lowercase text label.
 */
package com.normerio.infrastructure

enum class AuthMethod(val value: String) {
    NATIVE_FLOW("native flow"),
    WEB_VIEW("webview"),
    SIGN_UP("sign up"),
    SIGN_IN("sign in"),
    CONTACT_INFO("contact info")
}
