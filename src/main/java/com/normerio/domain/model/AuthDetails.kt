/*
 * Holds the scheme, domain and client id strings as one immutable value.
 */
package com.normerio.domain.model

data class AuthDetails (
    val scheme : String,
    val domain : String,
    val clientid : String
)
