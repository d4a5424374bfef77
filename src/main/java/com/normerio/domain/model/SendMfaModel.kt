/*
 * Three required strings, challengeType, oobCode and bindingMethod, carried together as one value.
 */
package com.normerio.domain.model

data class SendMfaModel(
    val challengeType: String,
    val oobCode: String,
    val bindingMethod: String
)
