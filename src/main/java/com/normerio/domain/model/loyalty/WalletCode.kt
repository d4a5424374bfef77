/*
 * Maps the loyalty server's numeric wallet codes to named entries, and each entry carries the
 * image kind the activity list draws. resolve matches a transaction's walletCode against these
 * entries and falls back to UNKNOWN, so a code the list lacks shows the default image instead of
 * failing.
 */
package com.normerio.domain.model.loyalty

import com.normerio.network.dto.loyalty.TransactionDto

/**
 * The loyalty server's wallet code of a transaction (its number in [code]), and the kind of image
 * the activity list shows for it.
 */
enum class WalletCode(val code: Int, private val imageIdentifier: ImageIdentifier) {
    UNKNOWN(0, ImageIdentifier.DEFAULT),
    QUALIFIED_PURCHASE(1, ImageIdentifier.BAG),
    REWARD_FIVE_OFF(5, ImageIdentifier.REWARD),
    REWARD_TEN_OFF(10, ImageIdentifier.REWARD),
    REWARD_TWENTY_OFF(20, ImageIdentifier.REWARD),
    REWARD_FORTY_OFF(40, ImageIdentifier.REWARD),
    CONVERSION_FIVE_OFF(105, ImageIdentifier.CONVERSION),
    CONVERSION_TEN_OFF(110, ImageIdentifier.CONVERSION),
    CONVERSION_TWENTY_OFF(120, ImageIdentifier.CONVERSION),
    CONVERSION_FORTY_OFF(140, ImageIdentifier.CONVERSION),
    CSR_CONVERSION_FIVE_OFF(205, ImageIdentifier.CONVERSION),
    CSR_CONVERSION_TEN_OFF(210, ImageIdentifier.CONVERSION),
    CSR_CONVERSION_TWENTY_OFF(220, ImageIdentifier.CONVERSION),
    CSR_CONVERSION_FORTY_OFF(240, ImageIdentifier.CONVERSION),
    WELCOME_TEN_OFF(310, ImageIdentifier.REWARD),
    SPECIAL_OFFER_FIFTEEN_OFF(315, ImageIdentifier.REWARD),
    NORMERIO_ONION_EARNED(401, ImageIdentifier.REWARD),
    CALAMARI_EARNED(402, ImageIdentifier.REWARD),
    BANGBANG_SHRIMP_EARNED(403, ImageIdentifier.REWARD),
    ANNUAL_VISITS_BONUS_3(503, ImageIdentifier.BOOMERANG),
    ANNUAL_VISITS_BONUS_6(506, ImageIdentifier.BOOMERANG),
    ANNUAL_VISITS_BONUS_9(509, ImageIdentifier.BOOMERANG),
    ANNUAL_VISITS_BONUS_52(552, ImageIdentifier.BOOMERANG);

    /**
     * The image kinds a code can draw; among the entries only UNKNOWN uses DEFAULT.
     */
    enum class ImageIdentifier { REWARD, BOOMERANG, CONVERSION, BAG, DEFAULT }

    /**
     * Exposes the private image kind; several codes share one kind, e.g. all four reward amounts
     * draw REWARD.
     */
    fun identifier(): ImageIdentifier = imageIdentifier

    /**
     * resolve scans the entries in declaration order, so the codes must stay unique for a lookup
     * to be unambiguous; walletCode 10 gives REWARD_TEN_OFF and 7 gives UNKNOWN.
     */
    companion object {
        /** The code a transaction carries, or UNKNOWN for a number this list doesn't hold. */
        fun resolve(transaction: TransactionDto): WalletCode = entries.firstOrNull { it.code == transaction.walletCode } ?: UNKNOWN
    }
}
