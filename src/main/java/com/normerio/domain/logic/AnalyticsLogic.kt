/*
 * Turns domain objects such as basket products, catalog products, upsell items, recent orders,
 * discounts and payment methods into the label strings and Bundle lists that analytics events
 * carry. The top-level helpers normalise names and parse amounts. AnalyticsLogic's builders
 * produce one Bundle per item, with keys such as item_id, item_name, price, quantity,
 * item_list_name, item_list_id, item_category and the product tag. Where a builder needs category
 * or tag data, it searches the given ProductCategories for a product whose id matches the item, so
 * those keys depend on that catalog being present. The remaining functions map order, discount,
 * payment and form state to fixed label strings.
 */
package com.normerio.domain.logic

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.normerio.domain.model.Account
import com.normerio.domain.model.BasketProduct
import com.normerio.domain.model.CreditCard
import com.normerio.domain.model.Discount
import com.normerio.domain.model.Favorite
import com.normerio.domain.model.GiftCard
import com.normerio.domain.model.GooglePayMethod
import com.normerio.domain.model.Item
import com.normerio.domain.model.OloCard
import com.normerio.domain.model.Option
import com.normerio.domain.model.PaymentMethod
import com.normerio.domain.model.Product
import com.normerio.domain.model.ProductCategories
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.cardType
import com.normerio.domain.model.productdetail.PreselectionResult
import com.normerio.infrastructure.AnalyticsManager.FindingMethod
import com.normerio.infrastructure.AnalyticsManager.FindingMethod.ADD_RECENTS
import com.normerio.infrastructure.AnalyticsManager.FindingMethod.CART
import com.normerio.infrastructure.AnalyticsManager.FindingMethod.CLEAR_BASKET
import com.normerio.infrastructure.AnalyticsManager.FindingMethod.DUPLICATE
import com.normerio.infrastructure.AnalyticsManager.FindingMethod.FAVORITES
import com.normerio.infrastructure.AnalyticsManager.FindingMethod.MENU
import com.normerio.infrastructure.AnalyticsManager.FindingMethod.RECENTS
import com.normerio.infrastructure.AnalyticsManager.FindingMethod.UPSELL
import java.util.Locale

/**
 * Checks for special characters in any string, limiting it to alphanumeric and
 * spaces. also trims and adds lowercase.
 */

fun String.removeSpecialsCharacters() : String{
    // Each character outside ASCII letters, digits and space becomes a space, so word breaks
    // survive. For example, "Café-Latte!" becomes "Caf  Latte " and ends as "caf  latte". Accented
    // letters are replaced too.
    return replace("[^A-Za-z0-9 ]".toRegex(), " ").lowercase(Locale.US).trim()
}

/**
 * Unlike removeSpecialsCharacters, this deletes disallowed characters instead of turning them into
 * spaces, so "Mac-n-Cheese!" gives "macncheese".
 */
fun String.removeSpecialsCharactersBySpace() : String{
    return replace("[^A-Za-z0-9 ]".toRegex(), "").lowercase(Locale.US).trim()
}

fun locationSearchResults(results: Int) : String {
    // Any positive count is a success, and both zero and negative counts report failure.
    return if (results > 0) "success" else "failure"
}

fun String.stringToDouble(): Double? {
    // Strips everything except digits and dots before parsing, so "$1,234.50" yields 1234.5. A
    // minus sign is lost, and text with two dots such as "1.2.3" yields null.
    return this.replace("[^\\d.]".toRegex(), "").toDoubleOrNull()
}

// Function to create a Bundle object
inline fun Bundle(set: Bundle.() -> Unit): Bundle {
    // This no-argument call resolves to the platform Bundle constructor. The block then fills it,
    // with the new Bundle as receiver, before it is returned.
    val bundle = Bundle()
    bundle.set()
    return bundle
}

object AnalyticsLogic {
    /**
     * Every builder stores a product's highlight tag value under this key, and skips the tag
     * whenever its name is "NONE".
     */
    private const val PRODUCT_TAG = "product_tag"

    /**
     * Campaign impression labels join the order reference or the favorite name to a fixed type
     * with a pipe, such as "12345|recent order".
     */
    fun generateCampaignImpression(recentOrder: RecentOrder) =
        "${recentOrder.idOrderRef}|recent order"

    fun generateCampaignImpression(favorite: Favorite) = "${favorite.name}|favorite"

    /**
     * A null list counts as empty. The amounts are reduced with calculateTotal, and the result is
     * returned only when it is above zero, so no discount gives null rather than 0.
     */
    fun getOrderLevelDiscount(discounts: List<Discount>?) = (discounts ?: emptyList()).map { it.amount }
        .calculateTotal()
        .takeIf { it > 0f }

    /**
     * Both this and getCouponApplied report the description of the matching discount, or null when
     * the list is null or holds no discount of that kind.
     */
    fun getRewardApplied(discounts: List<Discount>?) =
        discounts.getLoyaltyRewardDiscount()?.description

    fun getCouponApplied(discounts: List<Discount>?) =
        discounts.getCouponAppliedDiscount()?.description

    /**
     * Wraps each basket product in an Option carrying its product id, total cost and cleaned name,
     * then passes it to optionToBundle with the product's quantity. The category lookup there is
     * skipped when categories is null.
     */
    fun getBasketProductItemsBundle(
        list: List<BasketProduct>,
        categories: ProductCategories?,
        findingMethod: FindingMethod = FindingMethod.NONE
    ): ArrayList<Parcelable> {
        val imp = arrayListOf<Parcelable>()
        list.forEach { product ->
            val option = Option(
                displayID = null,
                fields = null,
                id = product.productId,
                cost = product.totalCost.toFloat(),
                name = (product.name ?: "").removeSpecialsCharacters()
            )
            imp += optionToBundle(
                option,
                product.quantity,
                categories,
                findingMethod
            )
        }
        return imp
    }

    fun determinePaymentType(methods: List<PaymentMethod>): String? {
        // The card-like filter includes Account and GooglePayMethod as well as the card classes,
        // so a list holding only Google Pay still passes the credit card checks below.
        val creditCardsFromPayments =
            methods.filter { it is CreditCard || it is Account || it is OloCard || it is GooglePayMethod }
        val taggedGooglePayPaymentMethod = methods.filterIsInstance<GooglePayMethod>()
        val taggedGiftCardPaymentMethod = methods.filterIsInstance<GiftCard>()

        val paymentMethod = StringBuilder()
        when {
            // A gift card takes precedence and is prefixed by at most one other method, with
            // Google Pay checked first. [GiftCard, GooglePayMethod] gives "google pay and gift
            // card", and [GiftCard, CreditCard] gives "credit card and gift card".
            taggedGiftCardPaymentMethod.isNotEmpty() -> {
                paymentMethod.append("gift card")
                when {
                    taggedGooglePayPaymentMethod.isNotEmpty() -> paymentMethod.insert(0,"google pay and ")
                    creditCardsFromPayments.isNotEmpty() -> paymentMethod.insert(0,"credit card and ")
                }
            }
            // Without a gift card, only the first card-like method decides: a leading
            // GooglePayMethod gives "google pay", while CreditCard, OloCard and Account all give
            // "credit card". A list with no card-like method falls through to "payment in store".
            creditCardsFromPayments.isNotEmpty() -> when (creditCardsFromPayments.firstOrNull()) {
                is OloCard -> paymentMethod.append("credit card")
                is CreditCard -> paymentMethod.append("credit card")
                is GooglePayMethod -> paymentMethod.append("google pay")
                else -> paymentMethod.append("credit card")
            }
            else -> paymentMethod.append("payment in store")
        }
        return paymentMethod.toString().takeIf { it.isNotEmpty() }
    }

    /**
     * Uses the same card-like filter as determinePaymentType but looks only at the first entry,
     * and each type supplies its card type in its own way. cardTypeParameterString turns an empty
     * list, or any type other than the four known networks, into null.
     */
    fun determineCreditCardType(methods: List<PaymentMethod>): String? =
        methods.filter { it is CreditCard || it is Account || it is OloCard || it is GooglePayMethod }
            .firstOrNull()?.let { pm ->
                when (pm) {
                    is CreditCard -> pm.cardType()
                    is Account -> CreditCardType.from(pm.cardType)
                    is OloCard -> CreditCardType.from(pm.card.cardType.value)
                    is GooglePayMethod -> CreditCardType.from(pm.token.cardType.value)
                    else -> null
                }.let { cardTypeParameterString(it) }
            }

    /**
     * The reward-plus-coupon case must be tested first, because either single check would
     * otherwise match an order that has both.
     */
    fun determineDiscountLabels(recentOrder: RecentOrder) = when {
        recentOrder.discounts.getLoyaltyRewardDiscount() != null
                && recentOrder.discounts.getCouponAppliedDiscount() != null -> "promo and reward"
        recentOrder.discounts.getLoyaltyRewardDiscount() != null -> "dinereward"
        recentOrder.discounts.getCouponAppliedDiscount() != null -> "promo"
        else -> null
    }

    fun resolveViewCheckedInStatus(isCtaVisible: Boolean) = when {
        isCtaVisible -> "check in available"
        else -> "check in disabled"
    }

    /**
     * Completion is checked before progress, so an order that reports both is labelled complete.
     * Anything else is treated as received.
     */
    fun resolveOrderStatus(recentOrder: RecentOrder) = when {
        recentOrder.isCompleted() -> "complete"
        recentOrder.isInProgress() -> "prep"
        else -> "received"
    }

    /**
     * Builds one Bundle per catalog product, and adds quantity and itemVariant only when they are
     * given.
     */
    fun productsCategoryBundle(
        products: List<Product>,
        quantity: Int? = null,
        findingMethod: FindingMethod = FindingMethod.NONE,
        itemVariant: String? = null
    ): ArrayList<Parcelable> {
        val prodImpressions = arrayListOf<Parcelable>()
        products.forEach { product ->
            prodImpressions += bundleOf(
                "item_id" to product.chainProductId.toString(),
                "item_name" to product.name.removeSpecialsCharacters(),
                "price" to product.cost,
            ).apply {
                quantity?.let { putInt("quantity", it) }
                itemVariant?.let { putString("item_variant", it) }
                // DUPLICATE and UPSELL are reported as the order summary list and CART as the
                // menu. Every other finding method uses its own value.
                when (findingMethod) {
                    DUPLICATE, UPSELL -> putString("item_list_name", "order summary")
                    CART -> putString("item_list_name", "menu")
                    else -> putString("item_list_name", findingMethod.value)
                }
                // item_list_id is written only when the product has a category. Here it holds the
                // product's own id, while the basket and upsell builders use the category id.
                product.category?.let {
                    putString(
                        "item_category",
                        it.removeSpecialsCharacters()
                    )
                    putString("item_list_id", product.id.toString())
                }
                product.tagMetaData?.let { test ->
                    if (test.name != "NONE")
                        putString(PRODUCT_TAG, test.metaData?.value)
                }
            }
        }
        return prodImpressions
    }

    /**
     * Unlike productsCategoryBundle, name and price come from the basket line, with the line's
     * total cost as price. Catalog data is found by matching productId against every category.
     */
    fun basketProductBundle(
        list: List<BasketProduct>,
        productCategories: ProductCategories,
        findingMethod: FindingMethod,
        itemVariant: String? = null
    ): ArrayList<Parcelable> {
        val prodImpressions = arrayListOf<Parcelable>()
        list.forEach { product ->
            prodImpressions.add(
                bundleOf(
                    "item_id" to product.productId.toString(),
                    "item_name" to product.name?.removeSpecialsCharacters(),
                    "quantity" to product.quantity,
                    "price" to product.totalCost,
                ).apply {
                    itemVariant?.let { putString("item_variant", it) }
                    // item_list_name is set only for these five finding methods; any other method
                    // leaves the key absent.
                    listOf(
                        RECENTS,
                        FAVORITES,
                        MENU,
                        FindingMethod.DUPLICATE,
                        FindingMethod.UPSELL
                    ).firstOrNull { it == findingMethod }?.let {
                        val name = when (findingMethod) {
                            DUPLICATE, UPSELL -> "order summary"
                            else -> findingMethod.value
                        }
                        putString("item_list_name", name)
                    }
                    // A product listed in several categories is visited once per match, and each
                    // put replaces the earlier value, so the last matching category supplies
                    // item_list_id. For example, matches in categories 10 and then 20 leave
                    // item_list_id as "20".
                    productCategories.categories.forEach { productCategory ->
                        productCategory.products.filter { it.id == product.productId }.forEach {
                            it.tagMetaData?.let { tag ->
                                if (tag.name != "NONE")
                                    putString(PRODUCT_TAG, tag.metaData?.value)
                            }
                            putString("item_list_id", productCategory.id.toString())
                            it.category?.let { category ->
                                putString(
                                    "item_category",
                                    category.removeSpecialsCharacters()
                                )
                            }
                        }
                    }
                }
            )
        }
        return prodImpressions
    }

    /**
     * Only a preselection that came from cart options counts as "cart"; null or any other result
     * gives "pdp".
     */
    fun productFindingMethodFrom(preselectionResult: PreselectionResult?) = when (preselectionResult) {
        is PreselectionResult.FromCartOptions -> "cart"
        else -> "pdp"
    }

    /**
     * Falls back to 1 when there is no cart preselection or it has no preselected quantity, and
     * returns the count as text, such as "3".
     */
    fun quantityFrom(preselectionResult: PreselectionResult?) =
        ((preselectionResult as? PreselectionResult.FromCartOptions)?.basketProduct?.preSelectedQuantity
            ?: 1).toString()


    /**
     * calculateBasketProductTotal returns text, so each line total is converted back to Float
     * before the totals are combined.
     */
    fun calculateBasketProductsTotal(list: List<BasketProduct>) =
        list.map { calculateBasketProductTotal(it).toFloat() }.calculateTotal().toString()

    /**
     * Collects the base cost and every choice cost above zero, so free or unpriced choices drop
     * out, then totals the list and multiplies it by quantity. For example, base 5.0 with choices
     * costing 0.5, 0.0 and null collects [5.0, 0.5] before that total is multiplied by a quantity
     * of 2.
     */
    fun calculateBasketProductTotal(basketProduct: BasketProduct) = mutableListOf<Float>().let { cost ->
        cost.add(basketProduct.baseCost.toFloat())
        val choiceCost = basketProduct.choices.mapNotNull {
            it.cost?.takeIf { pricing -> pricing > 0.0 }?.toFloat()
        }
        cost.addAll(choiceCost)
        cost.calculateTotal().multiply(basketProduct.quantity).toString()
    }

    /**
     * Price and quantity are left out when the order product lacks them. The price passes through
     * Float first, so it is stored with float precision.
     */
    fun recentOrderBundle(order: RecentOrder): java.util.ArrayList<Parcelable> {
        val impressions: java.util.ArrayList<Parcelable> = arrayListOf()
        order.recentOrderProducts?.forEach { product ->
            impressions.add(bundleOf().apply {
                putString("item_id", product.chainProductId.toString())
                putString("item_name", product.name?.removeSpecialsCharacters())
                product.totalCost?.let { putDouble("price", it.toFloat().toDouble()) }
                product.quantity?.let { putInt("quantity", it.toInt()) }
            })
        }
        return impressions
    }

    /**
     * list_position is 1-based from the item's place in the list, and item_list_name is always
     * "upsell items".
     */
    fun upsellsBundle(
        list: List<Item>,
        productCategories: ProductCategories,
        quantity: Int = 1
    ): ArrayList<Parcelable> {
        val prodImpressions = arrayListOf<Parcelable>()
        list.forEachIndexed { index, option ->
            prodImpressions += bundleOf(
                "item_id" to option.id.toString(),
                "item_name" to option.name?.removeSpecialsCharacters(),
                "quantity" to quantity,
                "list_position" to (index + 1)
            ).apply {
                // The cost is text, so it is parsed with stringToDouble, and a cost that cannot be
                // parsed leaves price out.
                option.cost?.let { costAsString ->
                    costAsString.stringToDouble()?.let { costAsDouble ->
                        putDouble("price", costAsDouble.toDouble())
                    }
                }
                putString("item_list_name", "upsell items")
                // As in basketProductBundle, each category holding a product with the item's id
                // overwrites item_list_id and the category keys, so the last match wins.
                productCategories.categories.forEach { productCategory ->
                    var find = productCategory.products.find { it.id == option.id }
                    if (find != null) {
                        find.tagMetaData?.let { tag ->
                            val distinctTag = if (tag.name != "NONE") {
                                tag
                            } else {
                                null
                            }
                            distinctTag?.let {
                                putString(PRODUCT_TAG, it.metaData?.value)
                            }
                        }
                        putString("item_list_id", productCategory.id.toString())
                        find.category?.let { category ->
                            putString(
                                "item_category",
                                category.removeSpecialsCharacters()
                            )
                        }
                    }
                }
            }
        }
        return prodImpressions
    }

    /**
     * Same shape as productsCategoryBundle, but item_list_name is the cleaned category rather than
     * a finding method. None of the list keys is written when the product has no category.
     */
    fun customizeModifierBundle(
        products: List<Product>,
        quantity: Int? = 1
    ): ArrayList<Parcelable> {
        val prodImpressions = arrayListOf<Parcelable>()
        products.forEach { product ->
            prodImpressions += bundleOf(
                "item_id" to product.chainProductId.toString(),
                "item_name" to product.name.removeSpecialsCharacters(),
                "price" to product.cost,
            ).apply {
                quantity?.let { putInt("quantity", it) }
                product.category?.let { category ->
                    putString("item_list_name", category.removeSpecialsCharacters())
                    putString(
                        "item_category",
                        category.removeSpecialsCharacters()
                    )
                    putString("item_list_id", product.id.toString())
                }
                product.tagMetaData?.let { tag ->
                    if (tag.name != "NONE") {
                        putString(PRODUCT_TAG, tag.metaData?.value)
                    }
                }
            }
        }
        return prodImpressions
    }

    /**
     * option.name is stored as it stands, so callers pass an already cleaned name.
     */
    private fun optionToBundle(
        option: Option, quantity: Int,
        productCategories: ProductCategories? = null,
        findingMethod: FindingMethod,
    ) = Bundle().run {
        putString("item_id", option.id.toString())
        putString("item_name", option.name)
        // item_list_name is written only for these five finding methods.
        listOf(
            FAVORITES,
            RECENTS,
            ADD_RECENTS,
            CART,
            CLEAR_BASKET
        ).firstOrNull { it == findingMethod }?.let {
            putString("item_list_name", it.value)
        }
        // The category whose name matches the category of its first product with the option's id
        productCategories?.categories?.firstOrNull { productCategory ->
            productCategory.name == productCategory.products.firstOrNull { it.id == option.id }?.category
        }?.products?.firstOrNull { it.id == option.id }?.let {
            // The category, list id and tag keys come only from the matched catalog product, so
            // when no category qualifies none of them is written. Here item_list_id is stored as a
            // Long, while the other builders store it as a String.
            it.category?.let { category ->
                putString(
                    "item_category",
                    category.removeSpecialsCharacters()
                )
            }
            it.categoryId?.let { catId ->
                putLong("item_list_id", catId.toLong())
            }
            it.tagMetaData?.let { tag ->
                if (tag.name != "NONE") {
                    putString(PRODUCT_TAG, tag.metaData?.value)
                }
            }
        }
        // Price is left out for a null, zero or negative cost, so a free item carries no price
        // key.
        option.cost?.takeIf { it.toFloat() > 0f }
            ?.let { putDouble("price", it.toFloat().toDouble()) }
        putInt("quantity", quantity)
        return@run this
    }

    /**
     * Only these four networks have a label; any other type, or null, gives null.
     */
    private fun cardTypeParameterString(cardType: CreditCardType?) = when (cardType) {
        CreditCardType.VISA -> "visa"
        CreditCardType.MASTER -> "mastercard"
        CreditCardType.AMEX -> "americanexpress"
        CreditCardType.DISCOVER -> "discover"
        else -> null
    }

    /**
     * Instructions and recipient together report "both". Neither reports null, so the caller can
     * leave the label out.
     */
    fun addToCartEventLabelLogic(
        hasInstructions: Boolean,
        hasRecipient: Boolean
    ): String? {
        return when {
            hasInstructions && hasRecipient -> "both"
            hasInstructions -> "special instructions"
            hasRecipient -> "who is this made for"
            else -> null
        }
    }
}
