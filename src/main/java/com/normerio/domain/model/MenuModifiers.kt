/*
 * Wraps a nullable OptionGroup list, which appears in JSON under the key "optiongroups".
 */
package com.normerio.domain.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
@Keep
data class MenuModifiers(
        @field:Json(name = "optiongroups") val optionGroups : List<OptionGroup>?
)
