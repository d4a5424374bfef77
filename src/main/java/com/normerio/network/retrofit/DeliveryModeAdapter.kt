/*
 * Moshi adapter that reads a DeliveryMode from a JSON string, returning null when the delegate
 * cannot map it.
 */
package com.normerio.network.retrofit

import com.normerio.domain.model.DeliveryMode
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class DeliveryModeAdapter {
    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        delegate: JsonAdapter<DeliveryMode>
    ): DeliveryMode? {
        // A non-string token throws here, outside the try, so it is not turned into null.
        val json = jsonReader.nextString()
        return try {
            delegate.fromJsonValue(json)
        } catch (e: Exception) {
            null
        }
    }
}
