package com.normerio.domain.model

data class ToastUiModel(
    val header: String? = "",
    val body: String? = null,
    val isClosed: Boolean = false,
    val duration: ToastDuration = ToastDuration.SHORT
) {
    /**
     * Treats null and "" alike, so a toast with either shows no body.
     */
    fun isBodyEmpty() = body.isNullOrEmpty()
}
