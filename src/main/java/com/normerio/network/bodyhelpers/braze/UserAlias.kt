/*
 * Holds a user alias as a name and label pair, read from and written to alias_name and
 * alias_label.
 */
package com.normerio.network.bodyhelpers.braze

import com.squareup.moshi.JsonClass

import com.squareup.moshi.Json as FieldName

@JsonClass(generateAdapter = true)
data class UserAlias(
    @field:FieldName(name = "alias_name") val userAliasName: String,
    @field:FieldName(name = "alias_label") val userAliasLabel: String,
)
