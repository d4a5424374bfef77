/*
 * Holds one authenticator id whose JSON key is "authenticator_id", not the property name.
 */
package com.normerio.network.bodyhelpers.login

import com.squareup.moshi.Json as FieldName

data class SendMfaBody(
    @field:FieldName(name = "authenticator_id")
    val authenticatorId: String,
)
