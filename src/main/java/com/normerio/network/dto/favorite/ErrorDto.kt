/*
 * Holds one error record; every field is nullable, including the message.
 */
package com.normerio.network.dto.favorite

data class ErrorDto(
    val productid: Long?,
    val optionid: Long?,
    val num: Long?,
    val message: String?
)
