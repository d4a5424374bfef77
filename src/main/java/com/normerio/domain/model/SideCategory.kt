/*
 * A named category with its list of option ids and its own Long id; every field is required.
 */
package com.normerio.domain.model

data class SideCategory constructor(
    val category: String,
    val optionIds: List<Long>,
    val id: Long,
)
