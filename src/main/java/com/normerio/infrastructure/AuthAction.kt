/*
 * Auth action kinds, each mapped to a lowercase text label.
 */
package com.normerio.infrastructure

enum class AuthAction(val value: String) {
    NATIVE_FLOW("native flow"),
    WEB_VIEW("webview"),
    SUCCESS("success"),
    FAILURE("failure")
}
