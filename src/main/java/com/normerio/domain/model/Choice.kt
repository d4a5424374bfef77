/*
 * An item choice keyed by a required id; every other field, including cost and quantity, may be
 * absent.
 */
package com.normerio.domain.model

data class Choice(
    val cost: Double? = null,
    val customFields: List<CustomField>? = null,
    val id: Long,
    val indent: Int? = null,
    val metric: Int? = null,
    val name: String? = null,
    val optionID: Long? = null,
    val quantity: Int? = null,
)
