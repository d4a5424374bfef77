/*
 * Exposes Android resource ids as compile-time constants grouped by kind: strings, drawables, a
 * boolean and view ids, each under a name of its own. Each constant is only an integer id. The
 * text, image or value is resolved later through a Context or Resources, as HandOffTypeResolver
 * does with deliveryAddressFormat. Renaming a constant changes nothing at runtime, but every user
 * of the old name must be updated.
 */
package resources

import com.normerio.R

/** The app's resource ids under the names the domain logic uses. */
object StringResIds {
    /**
     * These loyalty names are in upper case while most below are camel or snake case; the style
     * has no effect on the ids.
     */
    const val REDEEMED_EXPIRY_DATE = R.string.loyalty_redeemed_on_date
    const val EXPIRES_ON_DATE = R.string.loyalty_expires_on_date
    const val EXPIRED_ON_DATE = R.string.loyalty_expired_on_date
    const val POINTS_UNTIL_REWARD = R.string.loyalty_points_until_reward
    const val PROGRESS_HEADER = R.string.loyalty_progress_header
    const val ZERO_REWARD_AMOUNT = R.string.loyalty_zero_reward_amount
    const val appOnlyDescription = R.string.category_app_only_description
    const val newDescription = R.string.category_new_description
    const val limitedDescription = R.string.category_limited_description
    const val seasonalDescription = R.string.category_seasonal_description
    const val guestFaveDescription = R.string.category_guest_fave_description
    const val homeTitleWithName = R.string.home_title_with_name
    const val homeTitleDefault = R.string.home_title_default
    const val genericFavoriteNameOne = R.string.generic_favorite_name_one
    const val genericFavoriteNameTwo = R.string.generic_favorite_name_two
    const val genericFavoriteNameThree = R.string.generic_favorite_name_three
    const val productsTransferredNone = R.string.products_transferred_none
    const val productsTransferredHeader = R.string.products_transferred_header
    /**
     * productsTransferredItem and productTransferredItem below point at the same string, so both
     * names give identical text.
     */
    const val productsTransferredItem = R.string.products_transferred_item
    const val productsTransferredTitle = R.string.products_transferred_title
    const val productTransferredItem = R.string.products_transferred_item
    /**
     * Filled with the street, city and zip code, in that order, by
     * HandOffTypeResolver.computeAddress.
     */
    const val deliveryAddressFormat = R.string.delivery_address_format
    const val restaurantAddressFormat = R.string.restaurant_address_format
    const val orderReceivedContentDescription = R.string.order_received_content_description
    const val orderPreparingContentDescription = R.string.order_preparing_content_description
    const val orderCompleteContentDescription = R.string.order_complete_content_description
    const val location_address = R.string.location_address
    const val distance = R.string.distance
    const val wine_dinners_url = R.string.wine_dinners_url
    const val pdf_menu_base_site_url = R.string.pdf_menu_base_site_url
    const val source = R.string.loyalty_source
    const val company = R.string.loyalty_company
    const val mailingListNumber = R.string.mailing_list_number
    const val mailingListText = R.string.mailing_list_text
    const val partySizeSelectionDefault = R.string.party_size_selection_default
    const val timeSlotSelectionDefault = R.string.time_slot_selection_default
    const val AUTHORISATION_PROVIDER_ID = R.string.authorisation_provider_id
}

/**
 * Drawable ids for the loyalty activity icons, one per kind of entry.
 */
object DrawableResIds {
    const val DEFAULT = R.drawable.loyalty_activity_default
    const val EXPIRED = R.drawable.loyalty_activity_expired
    const val REWARD = R.drawable.loyalty_activity_reward
    const val CONVERSION = R.drawable.loyalty_activity_conversion
    const val BAG = R.drawable.loyalty_activity_bag
}

/**
 * A boolean resource id; its value is read through Resources and can differ by device
 * configuration.
 */
object BoolResIds {
    const val showExclamation = R.bool.show_exclamation
}

/**
 * View ids rather than strings; they identify the category items, with none as the id for no
 * category.
 */
object CategoryItemIds {
    const val appOnly = R.id.category_item_app_only
    const val newItem = R.id.category_item_new
    const val limited = R.id.category_item_limited
    const val seasonal = R.id.category_item_seasonal
    const val guestFave = R.id.category_item_guest_fave
    const val none = R.id.category_item_none
}
