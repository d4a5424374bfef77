/*
 * Wraps the Config entries read from a JSON "urls" key, and Moshi generates its adapter.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonClass

import com.squareup.moshi.Json as JsonName

@JsonClass(generateAdapter = true)
data class UrlConfig(@JsonName(name = "urls") val urls: List<Config>)
