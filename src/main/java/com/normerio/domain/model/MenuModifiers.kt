package com.normerio.domain.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as c_2

/**
 * The single field is optional, and a missing list is kept as null, not empty.
 */
@JsonClass(generateAdapter = true)
@Keep
data class MenuModifiers(
        @field:c_2(name = "optiongroups") val optionGroups : List<OptionGroup>?
)
