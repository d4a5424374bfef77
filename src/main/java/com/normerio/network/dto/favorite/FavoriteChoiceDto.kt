/*
 * Describes one choice by name, option id and quantity, all optional.
 */
package com.normerio.network.dto.favorite

data class FavoriteChoiceDto(
    val name: String? = null,
    val optionid: Long? = null,
    val quantity: Int? = null
)
