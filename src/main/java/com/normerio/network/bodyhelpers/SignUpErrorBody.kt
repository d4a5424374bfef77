/*
 * Holds an error response's fields, all nullable, filled either by Moshi or from an org.json
 * object.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class SignUpErrorBody(
    val error: String? = null,
    val name: String? = null,
    val code: String? = null,
    val description: String? = null,
    val statusCode: Int? = null
) {
    /**
     * Missing keys give empty strings and a statusCode of 0 here, not nulls.
     */
    constructor(json: JSONObject) : this(
        json.optString("error"), json.optString("name"), json.optString("code"),
        json.optString("description"), json.optInt("statusCode")
    )
}
