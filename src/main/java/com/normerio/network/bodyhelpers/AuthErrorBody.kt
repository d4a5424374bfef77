/*
 * Error payload that can be built by Moshi or from an org.json JSONObject, with a check for a
 * blocked-user description.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import org.json.JSONObject
import com.squareup.moshi.Json as FieldName

@JsonClass(generateAdapter = true)
data class AuthErrorBody (
    val error: String?,
    @FieldName(name = "error_description") val errorDescription: String?,
    @FieldName(name = "mfa_token") val mfaToken: String? = null,
    val code: String? = null
) {

    /**
     * optString yields an empty string for a missing key, so objects built this way hold "" rather
     * than null for absent fields.
     */
    constructor(
        json: JSONObject
    ) : this(
        json.optString("error"),
        json.optString("error_description"),
        json.optString("mfa_token"),
        json.optString("code")
    )

    fun isUserBlocked(): Boolean {
        // A null description counts as empty and gives false; the match is a case-sensitive
        // substring test, so "User blocked" matches but "BLOCKED" does not.
        return errorDescription.orEmpty().contains(Keys.BLOCKED)
    }

    override fun toString(): String {
        // The output leaves out code.
        return "AuthErrorBody(error=$error, errorMessage=$errorDescription, mfaToken=$mfaToken)"
    }

    private object Keys {
        const val BLOCKED = "blocked"
    }
}
