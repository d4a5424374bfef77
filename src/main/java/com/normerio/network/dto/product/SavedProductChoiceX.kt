/*
 * A class with no properties; any JSON object decodes to an empty instance.
 */
package com.normerio.network.dto.product

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SavedProductChoiceX
