/*
 * A nullable string key/value pair, Parcelable and converted to JSON by MetaDataJsonAdapter.
 */
package com.normerio.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class MetaData (
    val key: String?,
    val value: String?
): Parcelable
