/*
 * Enumerates product highlight kinds, each pairing a resource id, a highlight metadata key and
 * value, and a string resource for its description. NONE has neither metadata nor a description.
 */
package com.normerio.domain.logic

import android.content.Context
import androidx.annotation.StringRes
import com.normerio.domain.model.MetaData
import resources.CategoryItemIds
import resources.StringResIds

enum class CategoryItemType(val id: Int, val metaData: MetaData?, @param:StringRes val description: Int?) {
    APP_ONLY(CategoryItemIds.appOnly, MetaData("product-highlight-display", "app-only"), StringResIds.appOnlyDescription),
    NEW(CategoryItemIds.newItem, MetaData("product-highlight-display", "new"), StringResIds.newDescription),
    LIMITED(CategoryItemIds.limited, MetaData("product-highlight-display", "limited"), StringResIds.limitedDescription),
    SEASONAL(CategoryItemIds.seasonal, MetaData("product-highlight-display", "seasonal"), StringResIds.seasonalDescription),
    GUEST_FAVE(CategoryItemIds.guestFave, MetaData("product-highlight-display", "guest-fave"), StringResIds.guestFaveDescription),
    NONE(CategoryItemIds.none, null, null);

    fun getDescription(context: Context): String? {
        // Returns null for entries without a description, such as NONE.
        return description?.let { context.getString(it) }
    }
}
