/*
 * Extension helpers that turn OkHttp request bodies, emails and JSON text into loggable forms. A
 * request body becomes text, email addresses are partly masked, and JSON response text becomes a
 * map for LogData.
 */
package com.normerio.services.logger.utils

import android.util.Base64
import okio.Buffer as DataBuffer
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import java.io.IOException
import okhttp3.RequestBody as RequestPayload

/**
 * Copies the body into an okio buffer and reads it back as UTF-8; an IOException during the write
 * gives an empty string.
 */
internal fun RequestPayload.bodyToString(): String = try {
    DataBuffer().let {
        writeTo(it)
        it.readUtf8()
    }
} catch (e: IOException) {
    ""
}

internal fun String.maskEmail(): String = try {
    val atIndex = split("@").toTypedArray()
    if (atIndex.size == 2) {
        val dotSplitBeforeAt = atIndex[0].maskString(3)
        val dotSplitAfterAt = atIndex[1].split(".").toTypedArray()
        val firstPartAfterAt = dotSplitAfterAt[0].maskString(2)
        val secondPartAfterAt = dotSplitAfterAt.drop(1).joinToString(".")

        "$dotSplitBeforeAt@$firstPartAfterAt.$secondPartAfterAt"
    } else {
        this
    }
} catch (_: Exception) {
    this
}

/**
 * Keeps at most `length` leading characters, so "ab".maskString(3) gives "ab•••".
 */
internal fun String.maskString(length: Int): String = try {
    val first = take(length)
    "$first•••"
} catch (_: Exception) {
    ""
}

/**
 * A null input gives null.
 */
internal fun String?.toMap(): Map<String, Any>? {
    val gson = Gson()

    if (this == null) {
        return null
    }
    val type = object : TypeToken<Map<String, Any>>() {}.type
    return try {
        // Any parse or cast failure falls through to the catch. That includes JSON arrays,
        // primitives and the literal null.
        gson.fromJson<Any>(this, type) as Map<String, Any>
    } catch (e: Exception) {
        // Text that is not JSON is kept as URL-safe Base64
        mapOf(
            "nonJsonEncoded64Response" to Base64.encodeToString(
                this.toByteArray(),
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            )
        )
    }
}
