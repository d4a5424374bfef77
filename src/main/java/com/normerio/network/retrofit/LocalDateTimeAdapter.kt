/*
 * Moshi adapter that converts LocalDateTime to and from ISO date-time strings; text that fails to
 * parse becomes null rather than an error.
 */
package com.normerio.network.retrofit

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class LocalDateTimeAdapter {

    @FromJson
    fun fromJson(value: String): LocalDateTime? {
        return try {
            LocalDateTime.parse(value, FORMATTER)
        } catch (e: Exception) {
            null
        }
    }

    @ToJson
    fun toJson(value: LocalDateTime): String {
        // Output has no offset or zone, as LocalDateTime carries none.
        return FORMATTER.format(value)
    }

    companion object {
        private val FORMATTER = DateTimeFormatter.ISO_DATE_TIME
    }
}
