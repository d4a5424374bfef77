/*
 * Holds one restaurant's location, capability flags, ordering limits and related lists as a single
 * value object, where only id must be supplied and every other property may be null. Equality and
 * hashing are narrowed to five fields: distance, extRef, id, isAvailable and isCurrentlyOpen.
 * calendars and distance are var, so they can be reassigned after construction.
 */
package com.normerio.domain.model

/**
 * Every property except id defaults to null, so a caller can build an instance from id alone and
 * leave unknown values absent.
 */
data class Restaurant(
    val acceptsOrdersBeforeOpening: Boolean?=null,
    val acceptsOrdersUntilClosing: Boolean?=null,
    val advanceOnly: Boolean?=null,
    val advanceOrderDays: Int?=null,
    val allowHandOffChoiceAtManualFire: Boolean?=null,
    val attributes: List<String>? = null,
    val availabilityMessage: String?=null,
    val brand: String? =null,
    var calendars: MutableList<RestaurantCalendar>?= null,
    val canDeliver: Boolean?=null,
    val canPickup: Boolean?=null,
    val city: String?=null,
    val contextualPricing: ContextualPricing?=null,
    val country: String?=null,
    val crossStreet: String?=null,
    val customerFacingMessage: String?=null,
    val customFields: MutableList<CustomField>? = null,
    val deliveryArea: String? =null,
    val deliveryFee: Float?=null,
    var distance: Float?=null,
    val extRef: String?=null,
    val hasOloPass: Boolean?=null,
    val id: Long,
    val isAvailable: Boolean?=null,
    val isCurrentlyOpen: Boolean?=null,
    val labels: List<Label>? = null,
    val latitude: Double?=null,
    val longitude: Double? =null,
    val maximumPayInStoreOrder: Double?=null,
    val metadata : MutableList<MetaData>? = null,
    val minimumDeliveryOrder: Double?=null,
    val minimumPickupOrder: Double?=null,
    val mobileUrl: String?=null,
    val name: String?=null,
    val productRecipientNameLabel: String? =null,
    val requiresPhoneNumber: Boolean?=null,
    val showCalories: Boolean?=null,
    val slug: String?=null,
    val specialInstructionsMaxLength: Int?=null,
    val state: String?=null,
    val storeName: String?=null,
    val streetAddress: String? =null,
    val suggestedTipPercentage: Int?=null,
    val supportedCardTypes: String?=null,
    val supportedCountries: List<String>?=null,
    val supportedTimeModes: List<String>?=null,
    val supportsBasketTransfers: Boolean?=null,
    val supportsCoupons: Boolean?=null,
    val supportsCurbside: Boolean?=null,
    val supportsDineIn: Boolean?=null,
    val supportsDispatch: Boolean?=null,
    val supportsDriveThru: Boolean?=null,
    val supportsFeedback: Boolean?=null,
    val supportsGroupOrders: Boolean?=null,
    val supportsGuestOrdering: Boolean?=null,
    val supportsLoyalty: Boolean?=null,
    val supportsManualFire: Boolean?=null,
    val supportsNationalMenu: Boolean?=null,
    val supportsOnlineOrdering: Boolean?=null,
    val supportsProductRecipientNames: Boolean?=null,
    val supportsSpecialInstructions: Boolean?=null,
    val supportsSplitPayments: Boolean?=null,
    val supportsTip: Boolean?=null,
    val telephone: String?=null,
    val url: String?=null,
    val utcOffSet: Int?=null,
    val zip: String?=null,
) {
    // Two instances with the same five compared values are equal even when name, calendars or any
    // other property differs. For example, id 7 with distance 1.5 in both instances still matches
    // if the names differ.
    override fun equals(other: Any?): Boolean {
        // Check if other is Restaurant object
        if (other === this) {
            return true
        } else if (other !is Restaurant) {
            return false
        }

        // Compare Restaurant objects data
        return this.distance == other.distance &&
                this.extRef==other.extRef&&
                this.id == other.id &&
                this.isAvailable == other.isAvailable &&
                this.isCurrentlyOpen == other.isCurrentlyOpen
    }
    // Mixes the same five fields as equals, in a fixed order with multiplier 31, so equal objects
    // get equal hashes; a null field adds 0 through Kotlin's nullable hashCode. Changing distance
    // on an instance already used as a HashSet element or HashMap key changes its hash, so do not
    // reassign it while the instance is stored.
    override fun hashCode(): Int {
        var result = distance.hashCode()
        result = 31 * result + extRef.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + isAvailable.hashCode()
        result = 31 * result + isCurrentlyOpen.hashCode()
        return result
    }
}
