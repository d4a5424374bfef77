/*
 * Holds an optional image path alongside a list of Disclaimer entries.
 */
package com.normerio.network.dto

data class Disclaimers(
    val imagePath: String?,
    val disclaimers: List<Disclaimer>
)
