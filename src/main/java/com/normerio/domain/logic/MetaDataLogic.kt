/*
 * Classifies a menu item by its metadata. It picks the first CategoryItemType whose metadata entry
 * is present, but only while the product-highlight end date has not passed.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.MetaData
import java.time.LocalDate

val metaDataDate = MetaData(
    CATEGORY_ITEM_PRODUCT_HIGHTLIGHT_DATE_END_KEY,
    null
)

fun List<MetaData>.containsMetaData(metaData: MetaData) = firstOrNull { it == metaData } != null

/**
 * Uses the first entry with the same key and a non-empty value, or returns true if there is none.
 * It is true only while today is before the parsed date. If parsing yields null, today is compared
 * with itself and the result is false.
 */
fun List<MetaData>.containsMetaDataDate(metaData: MetaData): Boolean {
    return firstOrNull { it.key == metaData.key && it.value.isNullOrEmpty().not() }
        ?.let { data ->
            LocalDate.now()
                .isBefore(data.value?.dataToDateVisitedFormat() ?: LocalDate.now())
        } ?: true
}

fun List<MetaData>.getMetaDataType(): CategoryItemType {
    // Types are tried in declaration order and the first match wins; NONE is the fallback.
    return CategoryItemType.entries.firstOrNull { type ->
        type.metaData?.let { item ->
            containsMetaData(
                item
            ) && containsMetaDataDate(metaDataDate)
        } == true
    } ?: CategoryItemType.NONE
}


private const val CATEGORY_ITEM_APP_ONLY_VALUE = "app-only"
private const val CATEGORY_ITEM_GUEST_FAVE_VALUE = "guest-fave"
private const val CATEGORY_ITEM_PRODUCT_HIGHTLIGHT_DATE_END_KEY = "product-highlight-date-end"
private const val CATEGORY_ITEM_PRODUCT_DISPLAY_KEY = "product-highlight-display"
private const val CATEGORY_ITEM_NEW_VALUE = "new"
private const val CATEGORY_ITEM_SEASONAL_VALUE = "seasonal"
private const val CATEGORY_ITEM_LIMITED_VALUE = "limited"
