/*
 * An opt-in result whose code, untyped details, error and type are all optional.
 */
package com.normerio.domain.model

data class CustomerOptIn(
    val code: Long? = null,
    val details: List<Any?>? = null,
    val error: String? = null,
    val type: String? = null
)
