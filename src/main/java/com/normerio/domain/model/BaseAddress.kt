/*
 * Address value with every field nullable; specialInstructions defaults to null when omitted.
 */
package com.normerio.domain.model

data class BaseAddress(
    val name: String?,
    val streetAddress: String?,
    val city: String?,
    val state: String?,
    val zip: String?,
    val specialInstructions: String? = null
)
