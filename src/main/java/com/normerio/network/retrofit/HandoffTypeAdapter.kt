/*
 * Moshi adapter that reads a HandOffType from a JSON string, returning null when the delegate
 * cannot map it.
 */
package com.normerio.network.retrofit

import com.normerio.domain.model.HandOffType
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class HandoffTypeAdapter {
    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        delegate: JsonAdapter<HandOffType>
    ): HandOffType? {
        // A non-string token throws here, outside the try, so it is not turned into null.
        val json = jsonReader.nextString()
        return try {
            delegate.fromJsonValue(json)
        } catch (e: Exception) {
            null
        }
    }
}
