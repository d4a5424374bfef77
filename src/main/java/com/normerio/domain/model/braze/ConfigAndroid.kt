/*
 * Android push settings read by Moshi, where getCompaingId returns the dev id for debug or
 * internal builds and the prod id otherwise.
 */
package com.normerio.domain.model.braze

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigAndroid(
    val devCampaingId: String?,
    val prodCampaingId: String?,
    val minutesOffset: Long?
) {
    fun getCompaingId(isDebugOrInternalBuild: Boolean): String? {
        if (isDebugOrInternalBuild) {
            return devCampaingId
        }
        return prodCampaingId
    }

    /**
     * A null minutesOffset becomes 30, while a set value such as 5 is returned as is.
     */
    fun toMinutes(): Long = minutesOffset ?: 30L
}
