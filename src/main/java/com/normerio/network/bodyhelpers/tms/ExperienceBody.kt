/*
 * Pairs an id with a version for Moshi JSON bodies.
 */
package com.normerio.network.bodyhelpers.tms

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExperienceBody(val id: Int, val version: Int)
