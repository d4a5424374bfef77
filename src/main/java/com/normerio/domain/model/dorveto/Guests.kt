/*
 * Pairs a guest count with its option string; Session holds these as a nullable list.
 */
package com.normerio.domain.model.dorveto

data class Guests(
    val value: Int,
    val option: String
)
