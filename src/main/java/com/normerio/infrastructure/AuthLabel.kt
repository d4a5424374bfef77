/*
 * Auth label kinds, each mapped to a lowercase text label.
 */
package com.normerio.infrastructure

enum class AuthLabel(val value: String) {
    SIGN_UP("sign up"),
    WEB_VIEW("webview")
}
