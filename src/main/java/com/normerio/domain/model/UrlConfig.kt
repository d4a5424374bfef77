package com.normerio.domain.model

import com.squareup.moshi.JsonClass

import serialization.JsonName

/**
 * Read through the hand-written UrlConfigJsonAdapter in this package.
 */
@JsonClass(generateAdapter = true)
data class UrlConfig(@JsonName("urls") val urls: List<Config>)
