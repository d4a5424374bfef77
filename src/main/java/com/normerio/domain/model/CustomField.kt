/*
 * Describes a custom field whose properties are all nullable and default to null.
 */
package com.normerio.domain.model

data class CustomField(
    val id: Long? = null,
    val isRequired: Boolean? = null,
    val label: String? = null,
    val scope: String? = null,
    val validationRegex: String? = null,
    val value: String? = null
)
