/*
 * Holds a user's given and family name as two plain strings.
 */
package com.normerio.domain.model

data class UserMetadata(
    val givenName: String,
    val familyName: String,
)
