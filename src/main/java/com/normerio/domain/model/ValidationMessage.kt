/*
 * Validation feedback; category, key and message each default to null.
 */
package com.normerio.domain.model

data class ValidationMessage(
    val category: String? = null,
    val key: String? = null,
    val message: String? = null,
)
