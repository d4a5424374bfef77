/*
 * Records a favorite's chosen option by name, number and quantity, all of them optional.
 */
package com.normerio.domain.model

data class FavoriteChoice(
    val name: String? = null,
    val optionNumber: Long? = null,
    val quantity: Int? = null,
)
