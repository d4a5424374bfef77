/*
 * Holds one product error; every field is nullable, so any may be absent.
 */
package com.normerio.network.dto.basket

data class ProductErrorDto(
    val message: String?,
    val num: Int?,
    val optionid: Long?,
    val productid: Long?,
    val productname: String?
)
