/*
 * Immutable result holding a deleted count and a message.
 */
package com.normerio.domain.model.braze

data class DeleteUserBraze(
    val deleted: Int,
    val message: String
)
