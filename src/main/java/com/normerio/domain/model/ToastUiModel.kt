/*
 * Describes a toast's header, body, closed flag, duration and success flag, and isBodyEmpty treats
 * a null body as empty.
 */
package com.normerio.domain.model

data class ToastUiModel(
    val header: String? = "",
    val body: String? = null,
    val isClosed: Boolean = false,
    val duration: ToastDuration = ToastDuration.SHORT,
    val isSuccess: Boolean = false
) {
    /**
     * Builds a body-only toast, so the header keeps its default and isClosed stays false.
     */
    constructor(message: String?, isSuccess: Boolean = false, duration: ToastDuration = ToastDuration.SHORT) : this(body = message, duration = duration, isSuccess = isSuccess)

    fun isBodyEmpty() = body.isNullOrEmpty()
}
