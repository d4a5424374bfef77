package com.normerio.network.bodyhelpers.login

import serialization.FieldName

/**
 * No JsonClass annotation here, so no generated Moshi adapter comes with this class.
 */
data class SendMfaBody(
    @field:FieldName("authenticator_id")
    val authenticatorId: String,
)
