/*
 * Serializable holder for an authenticated user's profile fields, all kept private after
 * construction. Only the extra info is readable, through getExtraInfo, which hands back a copy or
 * an empty map.
 */
package app.auth

import java.io.Serializable
import java.util.Date

class AuthUser(
    private val id: String?,
    private val name: String?,
    private val nickname: String?,
    private val pictureURL: String?,
    private val email: String?,
    private val isEmailVerified: Boolean?,
    private val familyName: String?,
    private val createdAt: Date?,
    private val identities: List<Any>?,
    extraInfo: Map<String, Any>?,
    userMetadata: Map<String, Any>?,
    appMetadata: Map<String, Any>?,
    givenName: String?
) : Serializable {
    private val extraInfo: Map<String, Any>? = extraInfo
    private val userMetadata: Map<String, Any>? = userMetadata
    private val appMetadata: Map<String, Any>? = appMetadata
    private val givenName: String? = givenName

    fun getExtraInfo(): Map<String, Any> {
        // toMap returns a new read-only map, so callers cannot alter the stored one; a null
        // extraInfo yields an empty map.
        return extraInfo?.toMap() ?: emptyMap()
    }
}
