/*
 * A fee whose defaults give a zero amount and empty texts.
 */
package com.normerio.domain.model

data class Fee(
    val amount : Float = 0.00f,
    val description : String = "",
    val note : String = ""
)
