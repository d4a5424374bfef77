/*
 * Carries one image's metadata and URL; every field may be null.
 */
package com.normerio.domain.model

data class Image(
    val fileName: String?,
    val description: String?,
    val isDefault: Boolean?,
    val url: String?,
    val groupName: String?
)
