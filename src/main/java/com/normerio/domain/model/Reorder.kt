/*
 * Summary of a past order that is not parcelable, with the subtotal held as optional text.
 */
package com.normerio.domain.model

data class Reorder(
    val title: String,
    val subtitle: String,
    val desc: String,
    val id: Long,
    val type: ReorderType,
    val itemCount: Int,
    val subtotal: String?
)
