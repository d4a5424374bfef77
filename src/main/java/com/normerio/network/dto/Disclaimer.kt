/*
 * Disclaimer text with a name, an optional code and a list of images.
 */
package com.normerio.network.dto

import com.normerio.domain.model.Image

public data class Disclaimer(
    val code: String?,
    val name: String,
    val disclaimer: String,
    val images: List<Image>
)
