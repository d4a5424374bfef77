/*
 * Immutable value holder; all five fields are non-null, with no JSON or parcel annotations.
 */
package com.normerio.domain.model

data class MfaModel(
    val id: String,
    val authenticatorType: String,
    val active: Boolean,
    val oobChannel: String,
    val name: String
)
