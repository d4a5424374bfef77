/*
 * Copies a card's metadata map into typed fields using the Keys constants, and each safe cast
 * turns a missing value or one of the wrong type into null.
 */
package com.normerio.domain.model.braze

open class ContentCardData(
    metadata: Map<String, Any>
) {
    companion object Keys {
        const val ID_STRING = "idString"
        const val IMAGE = "image"
        const val DOMAIN = "domain"
        const val URL_STRING = "urlString"
        const val CARD_DESCRIPTION = "cardDescription"
        const val TITLE = "title"
        const val CARD_ORDER = "card_order"
        const val PINNED = "pinned"
        const val CREATED = "created"
        const val EXTRAS = "extras"
    }

    var id: String?
    var imageUrl: String?
    var buttonTitle: String?
    var clickUrl: String?
    var cardDescription: String?
    var messageTitle: String?
    var cardOrder: String?
    var pined: Boolean?
    var createAt: Long

    init {
        id = metadata[ID_STRING] as? String
        imageUrl = metadata[IMAGE] as? String
        // buttonTitle is read from the DOMAIN key.
        buttonTitle = metadata[DOMAIN] as? String
        clickUrl = metadata[URL_STRING] as? String
        cardDescription = metadata[CARD_DESCRIPTION] as? String
        messageTitle = metadata[TITLE] as? String
        cardOrder = metadata[CARD_ORDER] as? String
        pined = metadata[PINNED] as? Boolean
        // Unlike the safe casts above, this cast throws if CREATED is missing or is not a Long, so
        // the metadata must carry it.
        createAt = metadata[CREATED] as Long
    }
}
