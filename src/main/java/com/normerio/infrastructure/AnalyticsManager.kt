/*
 * Turns app interactions into analytics events. Each public method fills a parameter bundle under
 * fixed event names and keys and passes it to FirebaseService.logEvent, while user properties are
 * written straight to Firebase Analytics. AnalyticsLogic builds the item lists, totals, payment
 * types and discount labels. A little mutable state links calls together: the begin-order entry
 * point set by the flag methods and used once by startOrder, the last screen name that errorEvent
 * sends as its action, and the add-to-cart category kept in shared preferences for the purchase
 * event. Login and logout flows are collected on the application scope to refresh user properties.
 */
package com.normerio.infrastructure

import timber.log.Timber as AppLogger

import androidx.core.os.bundleOf

import com.normerio.domain.logic.AnalyticsLogic
import com.normerio.domain.logic.removeSpecialsCharacters
import com.normerio.domain.logic.locationSearchResults
import com.normerio.domain.logic.sanitizeCurrencyFromString
import com.normerio.domain.model.BasketProduct
import com.normerio.domain.model.Favorite
import com.normerio.domain.model.Item
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.MenuCategories
import com.normerio.domain.model.MenuCategoriesItem
import com.normerio.domain.model.PaymentMethod
import com.normerio.domain.model.Product
import com.normerio.domain.model.ProductCategories
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.UpsellProduct
import com.normerio.domain.model.WineClubProperties
import com.normerio.domain.model.formatPriceAnalytics
import com.normerio.domain.model.productdetail.PreselectionResult
import com.normerio.infrastructure.coroutine.ApplicationScope
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.network.retrofit.ApiResult
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.FirebaseService
import com.normerio.services.LoyaltyService
import com.normerio.services.basket.BasketAnalyticsType
import com.normerio.services.basket.ReorderType
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Every event goes through firebaseService.logEvent with a builder block that puts parameters into
 * a bundle. The class is open and firebaseService is protected, so a subclass can log through the
 * same sink. Each instance launches its own pair of collectors in init, so two instances would
 * each react to every login and logout.
 */
open class AnalyticsManager(
    applicationScope: ApplicationScope,
    protected val firebaseService: FirebaseService,
    private val authService: NormerioUserAuthService,
    private val normerioSharedPrefs: NormerioSharedPrefs,
    private val loyaltyService: LoyaltyService
) {

    /**
     * Entry point of the order the user is about to begin. Only setEntryPoint writes it, and
     * startOrder reads it and then clears it when a basket is created, so a flagged start is
     * reported at most once.
     */
    private var userEntryPoint: BeginOrderEntryPoint? = null

    /**
     * Screen name from the latest viewDestinationEvent. errorEvent strips and lowercases it to
     * fill the event action. It stays null until a screen has been viewed, and until then errors
     * carry no action.
     */
    private var lastActiveDestination: String? = null

    /**
     * Screen category of the latest destination whose name is not "Sign In Modal", so it keeps
     * pointing at the screen underneath the sign-in modal. Only viewDestinationEvent writes it.
     */
    private var lastLoginDestination: String? = null

    /**
     * Labels for where a new order began; get() returns the text sent as the begin-order event
     * label, e.g. ReorderButton yields "reorder" and LTO yields "new order - lto".
     */
    private enum class BeginOrderEntryPoint(private val value: String) {
        HomeOrderButton("new order - cta"),
        ReorderButton("reorder"),
        LTO("new order - lto"),
        FindLocation("new order - find location");

        fun get(): String = value
    }

    /**
     * Both collectors run for as long as the application scope lives. On login the logged-in
     * status property is refreshed and a rewards event is logged with the current wallet size and
     * points. On logout the rewards id properties are set to null with status "unlinked" before
     * the status is refreshed. The status reads "Anonymous" only if the auth flow has already
     * turned false at that moment.
     */
    init {

        applicationScope.get().launch {
            authService.loggedInEventFlow().collect {
                updateUserProperty()
                rewardsUserEvent()
            }
        }
        // A second launch is needed because collect suspends until its flow completes, so one
        // coroutine could not follow the login flow and then the logout flow.
        applicationScope.get().launch {
            authService.loggedOffEventFlow().collect {
                updateRewardsUserProperty(isLogged = false)
                updateUserProperty()
            }
        }
    }

    /**
     * Shared builder behind the four public add-to-cart methods. It uses a list path, where basket
     * products are resolved against productCategories, or a single-product path using product and
     * quantity. Callers pass one set or the other, and cost becomes the event value when it is
     * given.
     */
    private fun addToCartEvent(
        storeId: Long,
        findingMethod: FindingMethod,
        product: Product? = null,
        quantity: Int? = null,
        cost: Float? = null,
        preselectionResult: PreselectionResult? = null,
        listProduct: List<BasketProduct>? = null,
        productCategories: ProductCategories? = null,
        itemVariant: String? = null,
    ) {
        // For a FromCartOptions preselection the call logs update_item with the finding method and
        // returns, so no add_to_cart event is sent for that case.
        if (preselectionResult is PreselectionResult.FromCartOptions) {
            updateItemEvent(findingMethod)
            return
        }

        firebaseService.logEvent(ADD_TO_CART) {
            putString(EVENT_CATEGORY, "cart")
            putString(EVENT_ACTION, ADD_TO_CART_PARAM)
            putString(
                ITEM_LIST_NAME,
                when (findingMethod) {
                    FindingMethod.CART -> FindingMethod.MENU.value
                    FindingMethod.DUPLICATE, FindingMethod.UPSELL -> "order summary"
                    else -> findingMethod.value
                }
            )
            // Walks every product of every header. Only when listProduct holds exactly one entry
            // whose productId matches does it set the list id to that header's id and the category
            // without special characters. If several headers contain the product, the last match
            // wins. listProduct must not be empty while headers have products, because first() is
            // evaluated for each product and throws on an empty list.
            productCategories?.categories?.forEach { prodHeader ->
                prodHeader.products.forEach { prod ->
                    if (prod.id == listProduct?.first()?.productId && listProduct.size <= 1) {
                        putString(ITEM_LIST_ID, prodHeader.id.toString())
                        prod.category?.let { putString(ITEM_CATEGORY, it.removeSpecialsCharacters()) }
                    }
                }
            }
            // This runs after the loop, so a product with a category replaces any list id set
            // above with its own categoryId.
            if (product?.category != null) {
                putString(ITEM_LIST_ID, product.categoryId.toString())
            }
            putString(STORE_ID, "$storeId")
            // Currency is fixed to "USD" for every add-to-cart event, whatever the store.
            putString(CURRENCY, "USD")
            putString(
                PRODUCT_FINDING_METHOD,
                if (findingMethod == FindingMethod.CART) "pdp" else findingMethod.value
            )
            // Value is left out when cost is null. The Float is widened to Double, so 12.99f is
            // sent as 12.989999771118164, not 12.99.
            cost?.let {
                putDouble(
                    VALUE,
                    cost.toDouble()
                )
            }
            // The list path wins when both lists are present. With listProduct but no
            // productCategories it falls through to the product branch, and if product is also
            // null the event carries no items. For example, addToCartDuplicateEvent with null
            // categories sends a value but no items.
            if (listProduct != null && productCategories != null) {
                putParcelableArrayList(
                    ITEMS,
                    AnalyticsLogic.basketProductBundle(
                        listProduct,
                        productCategories,
                        findingMethod,
                        itemVariant
                    )
                )
            } else if (product != null) {
                putParcelableArrayList(
                    ITEMS,
                    AnalyticsLogic.productsCategoryBundle(
                        listOf(product),
                        quantity,
                        findingMethod,
                        itemVariant
                    )
                )
            }
        }
    }

    /**
     * Builder for the check-in click wrappers; the screen name is put under the parameter key
     * "screen_view", the same string used as an event name by viewDestinationEvent.
     */
    private fun checkInClickEvent(screenName: String) {
        firebaseService.logEvent(CHECK_IN_CLICK) {
            putString(SCREEN_VIEW, screenName)
        }
    }

    /**
     * startOrder calls this after logging, so a later basket creation with no new flag reports
     * nothing.
     */
    private fun clearEntryPoint() {
        userEntryPoint = null
    }

    /**
     * Reads the feature flag's current value on each call, so events in one session switch between
     * "new customize flow" and "old customize flow" if the flag changes.
     */
    private fun getCustomizeFlow() = if (firebaseService.isNewCustomizeItUi.value) {
        NEW_CUSTOMIZE_FLOW
    } else {
        OLD_CUSTOMIZE_FLOW
    }

    /**
     * The value strings go out as list names, finding methods and labels. CART, DUPLICATE and
     * UPSELL are remapped at some call sites, and addToCartFavoritesOrRecentsEvent saves the value
     * for the purchase category, so changing a value changes reported data in more than one
     * parameter.
     */
    enum class FindingMethod(val value: String) {
        FAVORITES("favorites"),
        RECENTS("recents"),
        MENU("menu"),
        CART("cart"),
        DUPLICATE("duplicate"),
        UPSELL("up-sell"),
        CLEAR_BASKET("clear basket"),
        ADD_RECENTS("add recents"),
        NONE("none")
    }

    /**
     * Builder for the four getOnTheList methods. Only the method parameter differs, and the
     * category always comes from setCategoryByFlavor.
     */
    private fun getOntTheListClickEvent(methodGetOnTheList: String) {
        firebaseService.logEvent(WAITLIST_START) {
            putString(EVENT_CATEGORY, setCategoryByFlavor())
            putString(EVENT_ACTION, "start")
            putString(EVENT_METHOD, methodGetOnTheList)
        }
    }

    /**
     * Reads the auth state flow's current value without suspending and returns "Signed-In" when it
     * is true, otherwise "Anonymous".
     */
    private fun getUserStatus(): String {
        return if (authService.isUserAuthorizedFlow().value) {
            "Signed-In"
        } else {
            "Anonymous"
        }
    }

    /**
     * Click half of the internal campaign pair; the campaign text is the label, and category and
     * action are fixed.
     */
    private fun internalCampaignClick(campaign: String) {
        firebaseService.logEvent(INTERNAL_CAMPAIGN_CLICK) {
            putString(EVENT_LABEL, campaign)
            putString(EVENT_CATEGORY, "internal campaign")
            putString(EVENT_ACTION, "internal campaign click")
        }
    }

    /**
     * View counterpart of internalCampaignClick with the same category; only the event name and
     * action differ.
     */
    private fun internalCampaignImpression(campaign: String) {
        firebaseService.logEvent(INTERNAL_CAMPAIGN_VIEW) {
            putString(EVENT_LABEL, campaign)
            putString(EVENT_CATEGORY, "internal campaign")
            putString(EVENT_ACTION, "internal campaign view")
        }
    }

    /**
     * Keeps letters, digits and whitespace and lowercases with Locale.ROOT, so the result does not
     * depend on the device locale. For example, "Card Declined (402)!" becomes "card declined
     * 402".
     */
    private fun prepErrorString(prepErrorString: String): String {
        return prepErrorString.filter { it.isLetterOrDigit() || it.isWhitespace() }
            .lowercase(Locale.ROOT)
    }

    // Strips the brand prefix from an external restaurant reference
    private fun String.removePrefixBrand(): String {
        // Each prefix is removed at most once, in this order. "7_123" gives "123" and "1_7_5"
        // gives "5". "7_1_5" gives "1_5", because "1_" was checked before "7_" came off.
        return removePrefix("1_").removePrefix("7_").removePrefix("6_")
    }

    /**
     * Any ReorderType other than Favorite is labelled "recents", so a new subtype is reported as
     * recents unless this check changes.
     */
    private fun resolveReorderLabel(reorderType: ReorderType): String {
        return if (reorderType !is ReorderType.Favorite) RECENTS else FAVORITES
    }

    /**
     * Always returns "waitlist". Reservation events use it as their category whenever the caller
     * passes none.
     */
    private fun setCategoryByFlavor(): String {
        return WAITLIST
    }

    /**
     * An entry point is stored only when the saved active basket GUID is empty. While a basket is
     * active, only ReorderButton replaces the stored value, so calling flagHomeNewOrder with an
     * open basket leaves the earlier value in place.
     */
    private fun setEntryPoint(entryPoint: BeginOrderEntryPoint) {
        if (normerioSharedPrefs.getLastActiveBasketGUID().isEmpty()) {
            userEntryPoint = entryPoint
        } else if (entryPoint == BeginOrderEntryPoint.ReorderButton) {
            userEntryPoint = entryPoint
        }
    }

    /**
     * Builder for the four dorveTo start wrappers. The category is always "special reservation"
     * and the action "start", and only the method differs.
     */
    private fun dorveToStartEvent(methodStart: String) {
        firebaseService.logEvent(SPECIAL_RESERVATION_START) {
            putString(EVENT_CATEGORY, SPECIAL_RESERVATION)
            putString(EVENT_ACTION, "start")
            putString(EVENT_METHOD, methodStart)
        }
    }

    /**
     * Sent by addToCartEvent instead of add_to_cart for FromCartOptions preselections. It has
     * category "cart" and the finding method's raw value, so CART is sent here as "cart", not
     * "pdp".
     */
    private fun updateItemEvent(findingMethod: FindingMethod) {
        firebaseService.logEvent(UPDATE_ITEM) {
            putString(EVENT_CATEGORY, "cart")
            putString(EVENT_ACTION, "update cart item")
            putString(PRODUCT_FINDING_METHOD, findingMethod.value)
        }
    }

    /**
     * Writes user properties directly through Firebase.analytics, not through firebaseService. Its
     * one caller, the logout collector, passes isLogged false and no id, so both id properties are
     * set to null and the status to "unlinked".
     */
    private fun updateRewardsUserProperty(
        brareZaId: String? = null,
        isLogged: Boolean = true
    ) {
        Firebase.analytics.apply {
            setUserProperty(DINE_REWARDS_ID, brareZaId)
            setUserProperty(USER_ID, brareZaId)
            setUserProperty(DINE_REWARDS_STATUS, if (isLogged) "link" else "unlinked")
        }
    }

    /**
     * Click event whose campaign text AnalyticsLogic builds from the recent order. The overload
     * taking a Favorite does the same for favorites.
     */
    fun trackClickInternalCampaignReorderCard(recentOrder: RecentOrder) {
        internalCampaignClick(AnalyticsLogic.generateCampaignImpression(recentOrder))
    }

    /**
     * The action carries the rewards wallet size as text, so three wallet entries give "3". Points
     * come from the current flow value. Both are read at call time, so data that loads after login
     * is not reflected until this runs again.
     */
    internal fun rewardsUserEvent() {
        firebaseService.logEvent(USER_IDENTIFIED) {
            putString(EVENT_CATEGORY, "rewards")
            putString(EVENT_LABEL, "reward point balance")
            putString(EVENT_ACTION, "${loyaltyService.rewardsWalletFlow().value.size}")
            putString(DINE_REWARDS_POINTS, loyaltyService.userCurrentPoints().value.toString())
        }
    }

    /**
     * One of several public methods that send the same account_link_click event with the caller's
     * label and fixed category and action. Others are ccpaClickEvent, helpClickEvent,
     * privacyPolicyEvent, viewProfileClickEvent and termsAndConditionsClickEvent, which differ
     * only by name.
     */
    fun accessibilityClickEvent(label: String) {
        firebaseService.logEvent(ACCOUNT_LINK_CLICK) {
            putString(EVENT_LABEL, label)
            putString(EVENT_CATEGORY, ACCOUNT_LINK_CLICK_CATEGORY)
            putString(EVENT_ACTION, ACCOUNT_LINK_CLICK_ACTION)
        }
    }

    /**
     * Final step of account deletion; label "success" pairs with the "start" label sent by
     * accountDeletionProfileEvent.
     */
    fun accountDeleted() {
        firebaseService.logEvent(ACCOUNT_DELETE_CONFIRM) {
            putString(EVENT_CATEGORY, "account deletion")
            putString(EVENT_LABEL, "success")
            putString(EVENT_ACTION, "button click")
        }
    }

    /**
     * Opening step of account deletion, matching accountDeleted by category.
     */
    fun accountDeletionProfileEvent() {
        firebaseService.logEvent(ACCOUNT_DELETE_START) {
            putString(EVENT_CATEGORY, "account deletion")
            putString(EVENT_LABEL, "start")
            putString(EVENT_ACTION, "click")
        }
    }

    /**
     * Profile edit start; has category and action only, with no label.
     */
    fun accountEditProfileEvent() {
        firebaseService.logEvent(ACCOUNT_EDIT_START) {
            putString(EVENT_CATEGORY, "profile")
            putString(EVENT_ACTION, "update on dr website")
        }
    }

    /**
     * Heart-icon variant of add_favorite. The modal variant below differs only in the method and
     * in the part of the action after "add|".
     */
    fun addFavoriteHeartClicked(favoriteName: String) {
        firebaseService.logEvent(ADD_FAVORITE_CLICK) {
            putString(EVENT_CATEGORY, FAVORITES)
            putString(EVENT_LABEL, favoriteName)
            putString(EVENT_METHOD, "heart icon")
            putString(EVENT_ACTION, "add|heart icon")
        }
    }

    /**
     * Same add_favorite event as the heart variant, with method "modal" and action "add|modal".
     */
    fun addFavoriteModalClicked(favoriteName: String) {
        firebaseService.logEvent(ADD_FAVORITE_CLICK) {
            putString(EVENT_CATEGORY, FAVORITES)
            putString(EVENT_LABEL, favoriteName)
            putString(EVENT_METHOD, "modal")
            putString(EVENT_ACTION, "add|modal")
        }
    }

    /**
     * Closing the favorites modal sends action "exit|modal close".
     * addFavoriteModalDismissedForever uses "exit|cta" under the same modal_close event.
     */
    fun addFavoriteModalDismissed() {
        firebaseService.logEvent(FAVORITE_MODAL_CLOSED){
            putString(EVENT_CATEGORY, FAVORITES)
            putString(EVENT_ACTION, "exit|modal close")
        }
    }

    /**
     * Same event as addFavoriteModalDismissed; the "exit|cta" action is the only difference.
     */
    fun addFavoriteModalDismissedForever() {
        firebaseService.logEvent(FAVORITE_MODAL_CLOSED) {
            putString(EVENT_CATEGORY, FAVORITES)
            putString(EVENT_ACTION, "exit|cta")
        }
    }

    /**
     * form_start is used as both the event name and the action. The form name tells the forms
     * apart, here "add_promo", which submitPromoEvent matches on submit.
     */
    fun addPromoStartEvent() {
        firebaseService.logEvent(FORM_START) {
            putString(EVENT_ACTION, FORM_START)
            putString(FORM_NAME, "add_promo")
        }
    }

    /**
     * AnalyticsLogic picks the label from which optional fields were filled. A null result leaves
     * the label out, and the action and category are still sent.
     */
    fun addToCartClick(hasInstructions: Boolean, hasRecipient: Boolean) {
        firebaseService.logEvent(ADDED_TO_CART_CLICK) {
            putString(EVENT_ACTION, "add to cart")
            putString(EVENT_CATEGORY, "additional order information")
            AnalyticsLogic.addToCartEventLabelLogic(hasInstructions, hasRecipient)?.let {
                putString(EVENT_LABEL, it)
            }
        }
    }

    /**
     * The cost is the basket products total from AnalyticsLogic as a Float. DUPLICATE makes the
     * list name "order summary" and the finding method "duplicate".
     */
    fun addToCartDuplicateEvent(
        storeId: Long,
        listProduct: List<BasketProduct>,
        productCategories: ProductCategories?
    ) {
        addToCartEvent(
            storeId = storeId,
            findingMethod = FindingMethod.DUPLICATE,
            cost = AnalyticsLogic.calculateBasketProductsTotal(listProduct).toFloat(),
            listProduct = listProduct,
            productCategories = productCategories
        )
    }

    /**
     * Saves the finding method value in shared preferences before logging. checkoutPurchaseEvent
     * later reads it back as its event category, so the latest favorites or recents add decides
     * that category, e.g. RECENTS gives "recents".
     */
    fun addToCartFavoritesOrRecentsEvent(
        storeId: Long,
        listProduct: List<BasketProduct>,
        findingMethod: FindingMethod,
        productCategories: ProductCategories?
    ) {
        // This must run before the purchase for the purchase event to carry this category; until a
        // later call replaces it, the stored value persists.
        normerioSharedPrefs.setAddToCartCategoryEvent(findingMethod.value)
        addToCartEvent(
            storeId = storeId,
            findingMethod = findingMethod,
            cost = AnalyticsLogic.calculateBasketProductsTotal(listProduct).toFloat(),
            listProduct = listProduct,
            productCategories = productCategories
        )
    }

    /**
     * Product-page add. The CART finding method gives list name "menu" and finding method "pdp".
     * itemVariant defaults to an empty string, not null, so AnalyticsLogic receives "" unless the
     * caller passes a value.
     */
    fun addToCartPdpEvent(
        storeId: Long,
        product: Product,
        quantity: Int,
        cost: Float,
        preselectionResult: PreselectionResult?,
        itemVariant: String? = "",
    ) {
        addToCartEvent(
            storeId = storeId,
            findingMethod = FindingMethod.CART,
            product = product,
            quantity = quantity,
            cost = cost,
            preselectionResult = preselectionResult,
            itemVariant = itemVariant,
        )
    }

    /**
     * The upsell item's cost text is parsed once and used as both the product price and the event
     * value. The item is wrapped in an UpsellProduct, so it goes through the single-product path,
     * and a null name becomes an empty string.
     */
    fun addToCartUpsellEvent(storeId: Long, quantity: Int, upsellItem: Item) {
        val cost = upsellItem.cost.sanitizeCurrencyFromString()
        addToCartEvent(
            storeId = storeId,
            findingMethod = FindingMethod.UPSELL,
            product = UpsellProduct(
                upsellItem.name.orEmpty().removeSpecialsCharacters(),
                cost,
                upsellItem.id
            ),
            quantity = quantity,
            cost = cost
        )
    }

    /**
     * Starts the car info form; submitCarInfo sends the matching form_submit with the same
     * "car_info" name.
     */
    fun carInfoStartEvent() {
        firebaseService.logEvent(FORM_START) {
            putString(EVENT_ACTION, FORM_START)
            putString(FORM_NAME, "car_info")
        }
    }

    /**
     * Cart button tap with fixed category, label and action; it carries no basket data.
     */
    fun cartClickEvent() {
        firebaseService.logEvent(CART_CLICK) {
            putString(EVENT_CATEGORY, "buttons")
            putString(EVENT_LABEL, "cart")
            putString(EVENT_ACTION, "cart_button_click")
        }
    }

    fun ccpaClickEvent(label: String) {
        firebaseService.logEvent(ACCOUNT_LINK_CLICK) {
            putString(EVENT_LABEL, label)
            putString(EVENT_CATEGORY, ACCOUNT_LINK_CLICK_CATEGORY)
            putString(EVENT_ACTION, ACCOUNT_LINK_CLICK_ACTION)
        }
    }

    /**
     * Schedule time change tap; scheduleTimeClick is the first-time counterpart with its own event
     * name.
     */
    fun changeScheduleTimeClick() {
        firebaseService.logEvent(CHANGE_SCHEDULE_TIME_CLICK) {
            putString(EVENT_CATEGORY, "buttons")
            putString(EVENT_ACTION, "change schedule time click")
            putString(EVENT_LABEL, "change schedule time")
        }
    }

    /**
     * Check-in tap from the confirmation screen, passed to checkInClickEvent as "Confirmation
     * Details".
     */
    fun checkInConfirmationClick() {
        checkInClickEvent("Confirmation Details")
    }

    /**
     * Check-in tap from home, passed to checkInClickEvent as "Home".
     */
    fun checkInHomeClick() {
        checkInClickEvent("Home")
    }

    /**
     * Parking spot assigned; only the curbside status "check in success" is sent.
     */
    fun checkInParkingSpotAssignmentSuccess() {
        firebaseService.logEvent(CHECK_IN_PARKING_SPOT_ASSIGNMENT_SUCCESS) {
            putString(CURBSIDE_CHECK_IN_STATUS, "check in success")
        }
    }

    /**
     * Begin-checkout click. Items are added only when products is non-null, and categories may be
     * null and is passed straight to AnalyticsLogic.
     */
    fun checkoutClicked(products: List<BasketProduct>?, categories: ProductCategories?) {
        firebaseService.logEvent(BEGIN_CHECKOUT) {
            putString(EVENT_CATEGORY, "checkout")
            putString(EVENT_ACTION, "checkout_click")
            putString(EVENT_LABEL, "begin_checkout_click")
            if (products != null) {
                putParcelableArrayList(
                    ITEMS,
                    AnalyticsLogic.getBasketProductItemsBundle(products, categories)
                )
            }
        }
    }

    /**
     * Purchase event. The store id goes as a Long, the category is the one saved by
     * addToCartFavoritesOrRecentsEvent, and affiliation and currency are fixed. Optional order
     * fields are added only when present.
     */
    fun checkoutPurchaseEvent(
        restaurantId: Long,
        recentOrder: RecentOrder,
        methods: List<PaymentMethod>,
        productsFromBasket: List<BasketProduct>,
        giftCard: Int?,
        categories: ProductCategories?
    ) {
        firebaseService.logEvent(PURCHASE) {
            putLong(STORE_ID, restaurantId)
            putString(CHECKOUT_STEP, PURCHASE)
            putString(EVENT_ACTION, PURCHASE)
            putString(
                EVENT_CATEGORY,
                normerioSharedPrefs.getAddToCartCategoryEvent()
            )
            putString(CURRENCY, "USD")
            putString(AFFILIATION, "Mobile APP")
            // Shipping is added only when the handoff charge is above zero as a Float, so a null
            // charge or 0 leaves it out.
            recentOrder.customerHandoffCharge?.toFloat()?.takeIf { it > 0 }?.let { charge ->
                putFloat(SHIPPING, charge)
            }
            // Fulfillment type is the delivery mode's get() text, or an empty string when there is
            // no delivery mode.
            putString(ORDER_FULFILLMENT_TYPE, recentOrder.deliverymode?.get().orEmpty())
            // Transaction id, total, tax and tip are each added only when present. The numeric
            // ones are narrowed to Float.
            recentOrder.oloID?.let { putString(TRANSACTION_ID, it) }
            recentOrder.total?.let { putFloat(VALUE, it.toFloat()) }
            recentOrder.salesTax?.let { putFloat(TAX, it.toFloat()) }
            recentOrder.tip?.let {
                putFloat(
                    PURCHASE_TIP,
                    it.toFloat()
                )
            }
            // A null or 0 count gives "gift cards redeemed: zero", and 2 gives "gift cards
            // redeemed: 2".
            putString(
                GIFT_CARD_STATUS,
                "gift cards redeemed: ${if (giftCard == null || giftCard == 0) "zero" else giftCard}"
            )
            // Payment type and card type come from the payment methods, and each is left out when
            // AnalyticsLogic returns null.
            AnalyticsLogic.determinePaymentType(methods)
                ?.let { putString(PAYMENT_TYPE, it) }
            AnalyticsLogic.determineCreditCardType(methods)
                ?.let { putString(CREDIT_CARD_TYPE, it) }
            AnalyticsLogic.getOrderLevelDiscount(recentOrder.discounts)
                ?.let { putFloat(ORDER_LEVEL_DISCOUNT, it.toFloat()) }
            // Items are always sent on purchase, whereas checkoutClicked skips them for a null
            // list.
            putParcelableArrayList(
                ITEMS,
                AnalyticsLogic.getBasketProductItemsBundle(productsFromBasket, categories)
            )
            // A reward name is checked before a coupon. The block's value is the inner let's
            // result, so the coupon branch after the elvis also runs when a reward exists but
            // determineDiscountLabels returns null, and then both the reward name and the coupon
            // name can be sent.
            AnalyticsLogic.getRewardApplied(recentOrder.discounts)?.let { reward ->
                putString(DINE_REWARDS_NAME, reward)

                // When a discount label exists it becomes the discount type and the label "<label>
                // redeemed". For example, a label "promo" gives "promo redeemed".
                val discount = AnalyticsLogic.determineDiscountLabels(recentOrder)
                discount?.let {
                    putString(DISCOUNT_TYPE, it)
                    putString(EVENT_LABEL, "$it redeemed")
                }

            } ?: AnalyticsLogic.getCouponApplied(recentOrder.discounts)?.let { coupon ->
                putString(COUPON_NAME, coupon)
                // Same label step as the reward branch, so coupon and reward purchases report
                // discounts the same way.
                val discount = AnalyticsLogic.determineDiscountLabels(recentOrder)
                discount?.let {
                    putString(DISCOUNT_TYPE, it)
                    putString(EVENT_LABEL, "$it redeemed")
                }
            }
        }
    }

    /**
     * Event name only; no parameters are attached.
     */
    fun checkoutStepDeliveryAddressUpdate() {
        firebaseService.logEvent(CHECKOUT_STEP_DELIVERY_ADDRESS_UPDATE)
    }

    /**
     * Event name only, like the delivery address step.
     */
    fun checkoutStepPayment() {
        firebaseService.logEvent(CHECKOUT_STEP_PAYMENT)
    }

    /**
     * Category and action come from the caller, and the label is "favorites" for a Favorite
     * reorder and "recents" for anything else.
     */
    fun confirmReorderModalClickEvent(category: String, action: String, reorderType: ReorderType) {
        firebaseService.logEvent(MODAL_CLICK) {
            putString(EVENT_CATEGORY, category)
            putString(EVENT_ACTION, action)
            putString(EVENT_LABEL, resolveReorderLabel(reorderType))
        }
    }

    /**
     * Starts the card entry form; submitCreditCard sends the matching submit with
     * "credit_card_entry".
     */
    fun creditCardEntryStartEvent() {
        firebaseService.logEvent(FORM_START) {
            putString(EVENT_ACTION, FORM_START)
            putString(FORM_NAME, "credit_card_entry")
        }
    }

    /**
     * Null products are dropped before the modifier bundle is built, so the item list can be
     * empty. All text fields come from the caller.
     */
    fun customizeNestedOption(
        eventAction: String,
        eventLabel: String,
        eventCategory: String,
        product: List<Product?>
    ) {
        firebaseService.logEvent(NESTED_OPTION_CUSTOMIZATION) {
            putString(EVENT_CATEGORY, eventCategory)
            putString(EVENT_ACTION, eventAction)
            putString(EVENT_LABEL, eventLabel)
            putParcelableArrayList(ITEMS, AnalyticsLogic.customizeModifierBundle(product.filterNotNull()))
        }
    }

    /**
     * Category is fixed to "item_customization", and the variant shows which customize flow the
     * feature flag selects at call time.
     */
    fun customizeOptionSelected(
        eventAction: String,
        eventLabel: String,
        requiredCustomization: String,
        product: List<Product?>
    ) {
        firebaseService.logEvent(CUSTOMIZATION_OPTION_SELECTED) {
            putString(EVENT_CATEGORY, "item_customization")
            putString(EVENT_ACTION, eventAction)
            putString(EVENT_LABEL, eventLabel)
            putString(REQUIRED_CUSTOMIZATION, requiredCustomization)
            putString(VARIANT, getCustomizeFlow())
            putParcelableArrayList(ITEMS, AnalyticsLogic.customizeModifierBundle(product.filterNotNull()))
        }
    }

    /**
     * The modal confirmation and the trash-icon tap are separate events. Only the confirmation
     * carries the "Confirm" label.
     */
    fun deleteDeliveryEvent(isModal: Boolean) {
        if (isModal) {
            firebaseService.logEvent(DELETE_ADDRESS_CONFIRM) {
                putString(EVENT_CATEGORY, "delete address")
                putString(EVENT_ACTION, "modal interaction")
                putString(EVENT_LABEL, "Confirm")
            }
        } else {
            firebaseService.logEvent(DELETE_ADDRESS) {
                putString(EVENT_CATEGORY, "delete address")
                putString(EVENT_ACTION, "trash icon click")
            }
        }
    }

    /**
     * Same split as address deletion. The payment type is always "credit card" in both branches.
     */
    fun deletePaymentEvent(isDeleteConfirmation: Boolean) {
        if (isDeleteConfirmation) {
            firebaseService.logEvent(DELETE_PAYMENT_METHOD_CONFIRM) {
                putString(EVENT_CATEGORY, "delete payment method")
                putString(EVENT_ACTION, "modal interaction")
                putString(EVENT_LABEL, "Confirm")
                putString(PAYMENT_TYPE, "credit card")
            }
        } else {
            firebaseService.logEvent(DELETE_PAYMENT_METHOD) {
                putString(EVENT_CATEGORY, "delete payment method")
                putString(EVENT_ACTION, "trash icon click")
                putString(PAYMENT_TYPE, "credit card")
            }
        }
    }

    /**
     * Another account_link_click variant, identical to the other link-click methods apart from its
     * name.
     */
    fun brareZaClickEvent(label: String) {
        firebaseService.logEvent(ACCOUNT_LINK_CLICK) {
            putString(EVENT_LABEL, label)
            putString(EVENT_CATEGORY, ACCOUNT_LINK_CLICK_CATEGORY)
            putString(EVENT_ACTION, ACCOUNT_LINK_CLICK_ACTION)
        }
    }

    /**
     * The category reuses the event name "duplicate_item", and the product name is the label.
     */
    fun duplicateItemCartEvent(productName: String) {
        firebaseService.logEvent(DUPLICATE_ITEM) {
            putString(EVENT_CATEGORY, DUPLICATE_ITEM)
            putString(EVENT_LABEL, productName)
            putString(EVENT_ACTION, "click")
        }
    }

    /**
     * Edit and replace differ only in event name and action. Both carry the current customize
     * variant and the non-null modifier items.
     */
    fun editOrReplaceCustomizeOption(isEditFlow: Boolean, eventLabel: String, product: List<Product?>) {
        if (isEditFlow) {
            firebaseService.logEvent(EDIT_CUSTOMIZATION_OPTION) {
                putString(EVENT_CATEGORY, "item_customization")
                putString(EVENT_ACTION, "edit_customization")
                putString(EVENT_LABEL, eventLabel)
                putString(VARIANT, getCustomizeFlow())
                putParcelableArrayList(ITEMS, AnalyticsLogic.customizeModifierBundle(product.filterNotNull()))
            }
        } else {
            firebaseService.logEvent(REPLACE_CUSTOMIZATION_OPTION) {
                putString(EVENT_CATEGORY, "item_customization")
                putString(EVENT_ACTION, "replace_customization")
                putString(EVENT_LABEL, eventLabel)
                putString(VARIANT, getCustomizeFlow())
                putParcelableArrayList(ITEMS, AnalyticsLogic.customizeModifierBundle(product.filterNotNull()))
            }
        }
    }

    /**
     * Error event. The action comes from the last viewed screen, the error code from the failure
     * subtype, and the message from the caller or from the failure. Every argument may be null.
     */
    fun errorEvent(result: ApiResult.Failure? = null, errorMessage: String? = null) {
        firebaseService.logEvent(ERROR_EVENT) {
            putString(EVENT_CATEGORY, "error")
            // The last screen name goes through prepErrorString, so "Checkout Review" becomes
            // "checkout review". Before any screen view the action is left out.
            lastActiveDestination?.let { putString(EVENT_ACTION, prepErrorString(it)) }
            // An OloError's number is converted with toInt before formatting, and a LoyaltyError's
            // code is formatted as is. Other failure types send no error code.
            if (result is ApiResult.Failure.OloError) {
                result.number?.let {
                    putString(ERROR_CODE, "${it.toInt()}")
                }
            }
            if (result is ApiResult.Failure.LoyaltyError) {
                result.code?.let {
                    putString(ERROR_CODE, "$it")
                }
            }
            // A caller message is sent unchanged to both label and message. Otherwise the failure
            // message is sanitized, so "Bad Request!" becomes "bad request", and both get null
            // when no failure message exists.
            if (errorMessage != null) {
                putString(
                    EVENT_LABEL,
                    errorMessage
                )
                putString(ERROR_MESSAGE, errorMessage)
            } else {
                val message = result?.message?.let { prepErrorString(it) }
                putString(EVENT_LABEL, message)
                putString(ERROR_MESSAGE, message)
            }
        }
    }

    /**
     * Favorite ordered from the home card. The name may be null, and the store id is not sent
     * here, unlike in the favorites-list variant.
     */
    fun favoritesOrderClicked(favoriteName: String?) {
        firebaseService.logEvent(FAVORITES_ORDER_CLICK) {
            putString(EVENT_CATEGORY, FAVORITES)
            putString(EVENT_LABEL, favoriteName)
            putString(EVENT_METHOD, "home card")
            putString(EVENT_ACTION, "add to cart")
        }
    }

    /**
     * Same event as favoritesOrderClicked, with method "favorites list" and the store id added as
     * a Long.
     */
    fun favoritesOrderClickedFavoriteList(favoriteName: String?, restaurantId: Long) {
        firebaseService.logEvent(FAVORITES_ORDER_CLICK) {
            putString(EVENT_CATEGORY, FAVORITES)
            putString(EVENT_ACTION, "add to cart")
            putString(EVENT_LABEL, favoriteName)
            putString(EVENT_METHOD, FAVORITES_LIST)
            putLong(STORE_ID, restaurantId)
        }
    }

    /**
     * account_link_click variant with the same payload as the other link methods.
     */
    fun findRestaurantClickEvent(label: String) {
        firebaseService.logEvent(ACCOUNT_LINK_CLICK) {
            putString(EVENT_LABEL, label)
            putString(EVENT_CATEGORY, ACCOUNT_LINK_CLICK_CATEGORY)
            putString(EVENT_ACTION, ACCOUNT_LINK_CLICK_ACTION)
        }
    }

    /**
     * Only records the entry point through setEntryPoint. Nothing is logged until startOrder sees
     * a created basket.
     */
    fun flagFindLocation() {
        setEntryPoint(BeginOrderEntryPoint.FindLocation)
    }

    /**
     * Records the home order button as the entry point, under the same active-basket rule as the
     * other flags.
     */
    fun flagHomeNewOrder() {
        setEntryPoint(BeginOrderEntryPoint.HomeOrderButton)
    }

    /**
     * Records the LTO entry point, which startOrder later labels "new order - lto".
     */
    fun flagLTOOrder() {
        setEntryPoint(BeginOrderEntryPoint.LTO)
    }

    /**
     * Waitlist start from the find-location path; the method sent is "find location".
     */
    fun getOnTheListAccountClick() {
        getOntTheListClickEvent("find location")
    }

    /**
     * Waitlist start from home.
     */
    fun getOnTheListHomeClick() {
        getOntTheListClickEvent("home")
    }

    /**
     * Waitlist start from the order flow.
     */
    fun getOnTheListOrderClick() {
        getOntTheListClickEvent("order")
    }

    /**
     * Waitlist start reached through special reservation, still sent under the waitlist category.
     */
    fun getOnTheListWineDinnerClick() {
        getOntTheListClickEvent("special reservation")
    }

    /**
     * Starts the gift card form; submitGiftCardInfo closes it with the same name.
     */
    fun giftCardEntryStartEvent() {
        firebaseService.logEvent(FORM_START) {
            putString(EVENT_ACTION, FORM_START)
            putString(FORM_NAME, "gift_card_entry")
        }
    }

    /**
     * account_link_click variant carrying the help label.
     */
    fun helpClickEvent(label: String) {
        firebaseService.logEvent(ACCOUNT_LINK_CLICK) {
            putString(EVENT_LABEL, label)
            putString(EVENT_CATEGORY, ACCOUNT_LINK_CLICK_CATEGORY)
            putString(EVENT_ACTION, ACCOUNT_LINK_CLICK_ACTION)
        }
    }

    /**
     * The action is the card's URI without the app scheme prefix. A URI containing "webview"
     * anywhere has the longer webview prefix removed instead, which leaves the embedded url.
     * replace removes every occurrence, not only a leading one.
     */
    fun homeCarouselCardClick(labelButton: String, uriAction: String) {
        firebaseService.logEvent(HOME_CAROUSEL_CARD_CLICK) {
            putString(EVENT_LABEL, labelButton)
            if (uriAction.contains("webview")) {
                putString(EVENT_ACTION, uriAction.replace("bonefish://webview?url=", ""))
            } else {
                putString(EVENT_ACTION, uriAction.replace("bonefish://", ""))
            }
        }
    }

    /**
     * Menu category tap, under the same "navigation" category as tabNavClick but with its own
     * action.
     */
    fun menuNavClick(category: String) {
        firebaseService.logEvent(MENU_NAV_CLICK) {
            putString(EVENT_CATEGORY, NAVIGATION)
            putString(EVENT_LABEL, category)
            putString(EVENT_ACTION, "menu nav_click")
        }
    }

    /**
     * account_link_click variant for the missing points link.
     */
    fun missingPointsClickEvent(label: String) {
        firebaseService.logEvent(ACCOUNT_LINK_CLICK) {
            putString(EVENT_LABEL, label)
            putString(EVENT_CATEGORY, ACCOUNT_LINK_CLICK_CATEGORY)
            putString(EVENT_ACTION, ACCOUNT_LINK_CLICK_ACTION)
        }
    }

    /**
     * Key and method may be null and are passed through as is.
     */
    fun missingVisitsEvent(key: String?, methodType: String?) {
        firebaseService.logEvent(MISSING_VISITS_EVENT) {
            putString(EVENT_CATEGORY, "rewards")
            putString(EVENT_LABEL, "missing visits addition")
            putString(EVENT_ACTION, key)
            putString(EVENT_METHOD, methodType)
        }
    }

    fun missingVisitsFormStart(formName: String) {
        firebaseService.logEvent(FORM_START) {
            putString(FORM_NAME, formName)
            putString(EVENT_ACTION, FORM_START)
            putString(FORM_NAME, "missing_points")
        }
    }

    /**
     * The special-request flag is sent as a boolean parameter, while the other values are strings.
     */
    fun openTablePreferredTimeSelected(hasSpecialRequest: Boolean, eventLabel: String) {
        firebaseService.logEvent(WAITLIST_TIME_SELECTION) {
            putString(EVENT_CATEGORY, "reservation")
            putString(EVENT_ACTION, "time selection")
            putBoolean(SPECIAL_REQUEST_FILLED, hasSpecialRequest)
            putString(EVENT_LABEL, eventLabel)
        }
    }

    /**
     * Redeem overlay choice for ordering at the restaurant; orderInAppEvent is the in-app
     * counterpart.
     */
    fun orderAtRestaurantEvent() {
        firebaseService.logEvent(REDEEM_REWARD_OVERLAY) {
            putString(EVENT_CATEGORY, "redeem overlay")
            putString(EVENT_LABEL, "order at restaurant click")
            putString(EVENT_ACTION, "click")
        }
    }

    /**
     * Same overlay event as orderAtRestaurantEvent with the in-app label.
     */
    fun orderInAppEvent() {
        firebaseService.logEvent(REDEEM_REWARD_OVERLAY) {
            putString(EVENT_CATEGORY, "redeem overlay")
            putString(EVENT_LABEL, "order in app click")
            putString(EVENT_ACTION, "click")
        }
    }

    /**
     * account_link_click variant for the privacy policy link.
     */
    fun privacyPolicyEvent(label: String) {
        firebaseService.logEvent(ACCOUNT_LINK_CLICK) {
            putString(EVENT_LABEL, label)
            putString(EVENT_CATEGORY, ACCOUNT_LINK_CLICK_CATEGORY)
            putString(EVENT_ACTION, ACCOUNT_LINK_CLICK_ACTION)
        }
    }

    /**
     * Discount type is always "promo". The applied coupon code goes out as the coupon name.
     */
    fun promoAppliedEvent(appliedCoupon: String) {
        firebaseService.logEvent(PROMO_APPLIED) {
            putString(DISCOUNT_TYPE, "promo")
            putString(COUPON_NAME, appliedCoupon)
            putString(EVENT_LABEL, "promo code applied")
            putString(EVENT_ACTION, "apply")
            putString(EVENT_CATEGORY, "checkout")
        }
    }

    /**
     * The store id goes as text. Wine name and varietal are added only when the properties are
     * non-null, and the category and action are always sent.
     */
    fun promotionalWineCLick(wineClubProperties: WineClubProperties?, storeId: String) {
        firebaseService.logEvent(PROMOTIONAL_WINE_CLICK) {
            putString(EVENT_CATEGORY, PROMOTIONAL_WINE)
            putString(EVENT_ACTION, PROMOTIONAL_WINE_SELECTED)
            wineClubProperties?.let {
                putString(EVENT_LABEL, it.wineName)
                putString(ITEM_LIST_NAME, it.wineVarietal)
            }
            putString(STORE_ID, storeId)
        }
    }

    /**
     * account_link_click variant for buying gift cards.
     */
    fun purchaseGiftCardsClickEvent(label: String) {
        firebaseService.logEvent(ACCOUNT_LINK_CLICK) {
            putString(EVENT_LABEL, label)
            putString(EVENT_CATEGORY, ACCOUNT_LINK_CLICK_CATEGORY)
            putString(EVENT_ACTION, ACCOUNT_LINK_CLICK_ACTION)
        }
    }

    /**
     * account_link_click variant for questions and feedback.
     */
    fun questionsAndFeedbackClickEvent(label: String) {
        firebaseService.logEvent(ACCOUNT_LINK_CLICK) {
            putString(EVENT_LABEL, label)
            putString(EVENT_CATEGORY, ACCOUNT_LINK_CLICK_CATEGORY)
            putString(EVENT_ACTION, ACCOUNT_LINK_CLICK_ACTION)
        }
    }

    /**
     * A null label or a null store id is left out. The store id goes as text here, unlike the Long
     * used by the favorites events.
     */
    fun recentOrderClickedRecentList(eventLabel: String?, storeId: Long?) {
        firebaseService.logEvent(ORDER_RECENTS_CLICK) {
            putString(EVENT_CATEGORY, RECENTS)
            putString(EVENT_METHOD, RECENTS_LIST)
            putString(EVENT_ACTION, "add to cart")
            eventLabel?.let { putString(EVENT_LABEL, it) }
            storeId?.let { putString(STORE_ID, it.toString()) }
        }
    }

    /**
     * Recent order added from the home card. It has no label or store id, unlike the recents-list
     * variant.
     */
    fun recentsOrderClicked() {
        firebaseService.logEvent(ORDER_RECENTS_CLICK) {
            putString(EVENT_CATEGORY, RECENTS)
            putString(EVENT_METHOD, "home card")
            putString(EVENT_ACTION, "add to cart")
        }
    }

    /**
     * Removal from the favorites list. The method is fixed to "favorites list", and the store id
     * goes as a Long.
     */
    fun removeFavoriteHeartClicked(favoriteName: String?, restaurantId: Long) {
        firebaseService.logEvent(REMOVE_FAVORITE_CLICK) {
            putString(EVENT_CATEGORY, FAVORITES)
            putString(EVENT_ACTION, "remove_from_favorite")
            putString(EVENT_LABEL, favoriteName)
            putString(EVENT_METHOD, "favorites list")
            putLong(STORE_ID, restaurantId)
        }
    }

    /**
     * Remove-from-cart event. The label is always the finding method's value, and list details
     * depend on how many products are removed.
     */
    fun removeFromCart(
        storeId: Long,
        basketProduct: List<BasketProduct>?,
        categories: ProductCategories?,
        findingMethod: FindingMethod
    ) {
        firebaseService.logEvent(REMOVE_FROM_CART) {
            putString(EVENT_CATEGORY, "shopping")
            putString(EVENT_ACTION, "remove from cart")
            putString(EVENT_LABEL, findingMethod.value)
            // When basketProduct is null, no list name, value or items are added. Store id and
            // currency are still sent.
            if (basketProduct != null) {
                // Several products get only the list name. A single product also gets the list id
                // of the header containing it, and the last matching header wins. An empty list
                // takes the else branch, where first() throws once any header has products.
                if (basketProduct.size > 1) {
                    putString(ITEM_LIST_NAME, findingMethod.value)
                } else {
                    categories?.categories?.forEach { prodHeader ->
                        prodHeader.products.forEach { prod ->
                            if (prod.id == basketProduct.first().productId && basketProduct.size <= 1) {
                                putString(ITEM_LIST_NAME, findingMethod.value)
                                putString(ITEM_LIST_ID, prodHeader.id.toString())
                            }
                        }
                    }
                }
                // The value is the total of every product in the list, not only the first.
                putDouble(VALUE, AnalyticsLogic.calculateBasketProductsTotal(basketProduct).toDouble())
                putParcelableArrayList(
                    ITEMS,
                    AnalyticsLogic.getBasketProductItemsBundle(
                        basketProduct,
                        categories,
                        findingMethod
                    )
                )
            }
            putString(STORE_ID, "$storeId")
            putString(CURRENCY, "USD")
        }
    }

    /**
     * The action is "exit|" followed by the method, e.g. "exit|close". The label follows the
     * favorite/recents rule.
     */
    fun reorderModalClosedEvent(category: String, method: String, reorderType: ReorderType) {
        firebaseService.logEvent(FAVORITE_MODAL_CLOSED) {
            putString(EVENT_CATEGORY, category)
            putString(EVENT_ACTION, "exit|$method")
            putString(EVENT_LABEL, resolveReorderLabel(reorderType))
        }
    }

    /**
     * Reservation cancel success. The category defaults to "waitlist", and the label is the
     * external reference without its prefix, or an empty string when extRef is null.
     */
    fun reservationCancelReservationSuccess(
        restaurantId: Long,
        extRef: String?,
        eventCategory: String? = null,
        eventMethod: String
    ) {
        val externalRef = extRef?.removePrefixBrand().orEmpty()
        firebaseService.logEvent(WAITLIST_CANCEL_SUCCESS) {
            putString(EVENT_CATEGORY, eventCategory ?: setCategoryByFlavor())
            putString(EVENT_ACTION, "cancel success")
            putString(EVENT_LABEL, externalRef)
            putLong(STORE_ID, restaurantId)
            putString(EVENT_METHOD, eventMethod)
        }
    }

    /**
     * Same shape as the cancel event, with action "sign up success".
     */
    fun reservationCompletedEvent(
        restaurantId: Long,
        extRef: String?,
        eventCategory: String? = null,
        eventMethod: String
    ) {
        val externalRef = extRef?.removePrefixBrand().orEmpty()
        firebaseService.logEvent(WAITLIST_SIGNUP_SUCCESS) {
            putString(EVENT_CATEGORY, eventCategory ?: setCategoryByFlavor())
            putString(EVENT_ACTION, "sign up success")
            putString(EVENT_LABEL, externalRef)
            putLong(STORE_ID, restaurantId)
            putString(EVENT_METHOD, eventMethod)
        }
    }

    /**
     * Here the store number is the value that loses its prefix and becomes the label. The action
     * comes from the caller.
     */
    fun reservationDetailsFilled(
        restaurantId: Long,
        storeNumber: String?,
        eventAction: String,
        eventMethod: String,
        eventCategory: String? = null
    ) {
        val externalRef = storeNumber?.removePrefixBrand().orEmpty()
        firebaseService.logEvent(WAITLIST_DETAILS_SUBMITTED) {
            putString(EVENT_CATEGORY, eventCategory ?: setCategoryByFlavor())
            putString(EVENT_ACTION, eventAction)
            putString(EVENT_LABEL, externalRef)
            putLong(STORE_ID, restaurantId)
            putString(EVENT_METHOD, eventMethod)
        }
    }

    /**
     * Same shape as the cancel event, with action "modify success".
     */
    fun reservationModifyReservationSuccess(
        restaurantId: Long,
        extRef: String?,
        eventCategory: String? = null,
        eventMethod: String
    ) {
        val externalRef = extRef?.removePrefixBrand().orEmpty()
        firebaseService.logEvent(WAITLIST_MODIFY_SUCCESS) {
            putString(EVENT_CATEGORY, eventCategory ?: setCategoryByFlavor())
            putString(EVENT_ACTION, "modify success")
            putString(EVENT_LABEL, externalRef)
            putLong(STORE_ID, restaurantId)
            putString(EVENT_METHOD, eventMethod)
        }
    }

    /**
     * Restaurant choice for a waitlist. The category is always the default, because no category
     * parameter exists here.
     */
    fun reservationRestaurantSelected(restaurantId: Long, extRef: String?, method: String) {
        val externalRef = extRef?.removePrefixBrand().orEmpty()
        firebaseService.logEvent(WAITLIST_RESTAURANT_SELECTED) {
            putString(EVENT_CATEGORY, setCategoryByFlavor())
            putString(EVENT_ACTION, "store selected")
            putString(EVENT_LABEL, externalRef)
            putLong(STORE_ID, restaurantId)
            putString(EVENT_METHOD, method)
        }
    }

    /**
     * Share success with the waitlist category and no label or store.
     */
    fun reservationShareWithFriendsSuccess() {
        firebaseService.logEvent(WAITLIST_SHARE_SUCCESS) {
            putString(EVENT_CATEGORY, WAITLIST)
            putString(EVENT_ACTION, "share success")
        }
    }

    /**
     * The store id arrives as text and is sent as is. A null method is passed through.
     */
    fun reservationSubmitContactInfo(
        eventCategory: String? = null,
        extRef: String?,
        storeId: String,
        method: String? = null
    ) {
        val externalRef = extRef?.removePrefixBrand().orEmpty()
        firebaseService.logEvent(WAITLIST_CONTACT_SUBMITTED) {
            putString(EVENT_CATEGORY, eventCategory ?: setCategoryByFlavor())
            putString(EVENT_ACTION, "contact info submitted")
            putString(EVENT_LABEL, externalRef)
            putString(STORE_ID, storeId)
            putString(EVENT_METHOD, method)
        }
    }

    /**
     * First-time schedule tap, paired with changeScheduleTimeClick.
     */
    fun scheduleTimeClick() {
        firebaseService.logEvent(SCHEDULE_TIME_CLICK) {
            putString(EVENT_CATEGORY, "buttons")
            putString(EVENT_ACTION, "schedule time click")
            putString(EVENT_LABEL, "schedule time")
        }
    }

    /**
     * Location search button tap with fixed values only.
     */
    fun searchLocationEvent() {
        firebaseService.logEvent(SEARCH_LOCATIONS_CLICK) {
            putString(EVENT_CATEGORY, "buttons")
            putString(EVENT_LABEL, "search locations")
            putString(EVENT_ACTION, "search locations click")
        }
    }

    /**
     * The list name is fixed to "search results", which matches viewProductResultEvent.
     */
    fun searchMenuItemsClick(storeId: String, searchTerm: String, eventLabel: String) {
        firebaseService.logEvent(SEARCH_CLICK) {
            putString(EVENT_CATEGORY, "items")
            putString(EVENT_ACTION, "search")
            putString(EVENT_LABEL, eventLabel)
            putString(SEARCH_TERM, searchTerm)
            putString(ITEM_LIST_NAME, "search results")
            putString(STORE_ID, storeId)
        }
    }

    /**
     * Distance warning shown. It has only the category and the "initial warning" action.
     */
    fun showAlertDistance25Miles() {
        firebaseService.logEvent(DISTANCE_ALERT_WARNING) {
            putString(EVENT_CATEGORY, "distance alert")
            putString(EVENT_ACTION, "initial warning")
        }
    }

    /**
     * The label is lowercased without a locale argument, which Kotlin does locale-independently,
     * so "Cancel" becomes "cancel".
     */
    fun showModalDistance25Miles(actionEvent: String) {
        firebaseService.logEvent(DISTANCE_ALERT_MODAL) {
            putString(EVENT_CATEGORY, "distance alert")
            putString(EVENT_ACTION, "modal interaction")
            putString(EVENT_LABEL, actionEvent.lowercase())
        }
    }

    /**
     * Special reservation start from the find-location path.
     */
    fun dorveToAccountClick() {
        dorveToStartEvent("find location")
    }

    /**
     * The unit id is the label and may be null. The restaurant id goes as text.
     */
    fun dorveToContactSubmitted(restaurantId: String, unitId: String?, method: String) {
        firebaseService.logEvent(SPECIAL_RESERVATION_CONTACT_SUBMITTED) {
            putString(EVENT_CATEGORY, SPECIAL_RESERVATION)
            putString(EVENT_ACTION, "contact info submitted")
            putString(EVENT_LABEL, unitId)
            putString(STORE_ID, restaurantId)
            putString(EVENT_METHOD, method)
        }
    }

    /**
     * Details step with method only.
     */
    fun dorveToDetails(method: String) {
        firebaseService.logEvent(SPECIAL_RESERVATION_DETAILS) {
            putString(EVENT_CATEGORY, SPECIAL_RESERVATION)
            putString(EVENT_ACTION, "reservation details")
            putString(EVENT_METHOD, method)
        }
    }

    /**
     * The action comes from the caller and may be null. The restaurant id goes as a Long.
     */
    fun dorveToDetailsSubmitted(
        restaurantId: Long,
        unitId: String?,
        method: String,
        eventAction: String?
    ) {
        firebaseService.logEvent(SPECIAL_RESERVATION_DETAILS_SUBMITTED) {
            putString(EVENT_CATEGORY, SPECIAL_RESERVATION)
            putString(EVENT_ACTION, eventAction)
            putString(EVENT_LABEL, unitId)
            putLong(STORE_ID, restaurantId)
            putString(EVENT_METHOD, method)
        }
    }

    /**
     * Special reservation start from home.
     */
    fun dorveToHomeClick() {
        dorveToStartEvent("home")
    }

    /**
     * Special reservation start from the order flow.
     */
    fun dorveToOrderClick() {
        dorveToStartEvent("order")
    }

    /**
     * External reference without its prefix, or an empty string, becomes the label.
     */
    fun dorveToRestaurantSelected(
        extRef: String?,
        restaurantId: Long,
        method: String
    ) {
        val externalRef = extRef?.removePrefixBrand().orEmpty()
        firebaseService.logEvent(SPECIAL_RESERVATION_RESTAURANT_SELECTED) {
            putString(EVENT_CATEGORY, SPECIAL_RESERVATION)
            putString(EVENT_ACTION, "store selected")
            putString(EVENT_LABEL, externalRef)
            putLong(STORE_ID, restaurantId)
            putString(EVENT_METHOD, method)
        }
    }

    /**
     * The unit id is required here, unlike the nullable id in the details events.
     */
    fun dorveToSignupSuccess(restaurantId: Long, unitId: String, method: String) {
        firebaseService.logEvent(SPECIAL_RESERVATION_SIGNUP_SUCCESS) {
            putString(EVENT_CATEGORY, SPECIAL_RESERVATION)
            putString(EVENT_ACTION, "sign up success")
            putString(EVENT_LABEL, unitId)
            putLong(STORE_ID, restaurantId)
            putString(EVENT_METHOD, method)
        }
    }

    /**
     * Special reservation start from the reservation flow.
     */
    fun dorveToWaitlistClick() {
        dorveToStartEvent("reservation")
    }

    /**
     * For Created, the flagged entry point is used. ReOrder always uses ReorderButton, and any
     * other type logs nothing and keeps the flag. For example, flagLTOOrder followed by Created
     * logs "new order - lto", and a second Created with no new flag logs nothing.
     */
    fun startOrder(basketAnalyticsCreationStatus: BasketAnalyticsType) {
        val entryPoint =
            when {
                basketAnalyticsCreationStatus == BasketAnalyticsType.Created -> userEntryPoint
                basketAnalyticsCreationStatus == BasketAnalyticsType.ReOrder -> BeginOrderEntryPoint.ReorderButton
                else -> null
            }
        entryPoint?.let { point ->
            firebaseService.logEvent(CHECKOUT_STEP_BEGIN_ORDER) {
                putString(EVENT_CATEGORY, "checkout")
                putString(EVENT_LABEL, point.get())
                putString(EVENT_ACTION, "begin order")
            }
            // The point is cleared after every logged start, including ReOrder, so a flag set
            // earlier is dropped by a reorder.
            clearEntryPoint()
        }
    }

    /**
     * The category tells a typed search apart from a tapped one, and the action comes from
     * locationSearchResults. The count is also sent as decimal text, e.g. 0 gives "0".
     */
    fun storeSearchEvent(formattedSearch: String, results: Int, isManualSearch: Boolean) {
        firebaseService.logEvent(STORE_SEARCH) {
            putString(
                EVENT_CATEGORY,
                if (isManualSearch) "search:store" else "search:click"
            )
            putString(EVENT_LABEL, formattedSearch)
            putString(EVENT_ACTION, locationSearchResults(results))
            putString(SEARCH_RESULTS_COUNT, results.toString())
        }
    }

    /**
     * Same store_selected event as storeSelectedEvent, with fixed "automatic selection" category
     * and action and no label.
     */
    fun storeSelectedAutomaticallyEvent(storeId: Long) {
        firebaseService.logEvent(STORE_SELECTED) {
            putString(EVENT_CATEGORY, "automatic selection")
            putString(EVENT_ACTION, "automatic selection")
            putLong(STORE_ID, storeId)
        }
    }

    /**
     * The when has no else, so it must cover every LocationEntryPoint, and a new entry point will
     * not compile until it gets a category here. A null entry point sends an empty category.
     */
    fun storeSelectedEvent(
        storeId: Long,
        extRef: String?,
        entryPoint: LocationEntryPoint?,
        ctaLabel: String?
    ) {
        val externalRef = extRef?.removePrefixBrand().orEmpty()
        firebaseService.logEvent(STORE_SELECTED) {
            putString(EVENT_CATEGORY,
                when (entryPoint) {
                    LocationEntryPoint.HANDOFF -> "order"
                    LocationEntryPoint.FIND_RESTAURANT -> "find location"
                    LocationEntryPoint.ADD_VISIT -> "missing points"
                    LocationEntryPoint.RESERVATION -> "reservation"
                    LocationEntryPoint.WINE_DINNER -> "special reservation"
                    null -> ""
                })
            putString(EVENT_LABEL, externalRef)
            putLong(STORE_ID, storeId)
            putString(EVENT_ACTION, ctaLabel)
        }
    }

    /**
     * The error code is the action, alongside the message and the caller's label.
     */
    fun submitCVVRevalidation(errorCode: String, errorMessage: String, eventLabel: String) {
        firebaseService.logEvent(SUBMIT_CVV_REVALIDATION) {
            putString(EVENT_CATEGORY, "payment")
            putString(EVENT_ACTION, errorCode)
            putString(ERROR_MESSAGE, errorMessage)
            putString(EVENT_LABEL, eventLabel)
        }
    }

    /**
     * Each fixed form submit sends the form name and label as the same string with the success
     * action. The forms below follow the same pattern.
     */
    fun submitCarInfo() {
        firebaseService.logEvent(FORM_SUBMIT) {
            putString(FORM_NAME, "car_info")
            putString(EVENT_LABEL, "car_info")
            putString(EVENT_CATEGORY, "form")
            putString(EVENT_ACTION, FORM_SUBMIT_SUCCESS)
        }
    }

    /**
     * Guest contact form submit; name and label are both "guest_contact_info".
     */
    fun submitContactInfo() {
        firebaseService.logEvent(FORM_SUBMIT) {
            putString(FORM_NAME, "guest_contact_info")
            putString(EVENT_LABEL, "guest_contact_info")
            putString(EVENT_CATEGORY, "form")
            putString(EVENT_ACTION, FORM_SUBMIT_SUCCESS)
        }
    }

    /**
     * Card form submit, matching the "credit_card_entry" name used by creditCardEntryStartEvent.
     */
    fun submitCreditCard() {
        firebaseService.logEvent(FORM_SUBMIT) {
            putString(FORM_NAME, "credit_card_entry")
            putString(EVENT_LABEL, "credit_card_entry")
            putString(EVENT_CATEGORY, "form")
            putString(EVENT_ACTION, FORM_SUBMIT_SUCCESS)
        }
    }

    /**
     * Gift card form submit, matching giftCardEntryStartEvent.
     */
    fun submitGiftCardInfo() {
        firebaseService.logEvent(FORM_SUBMIT) {
            putString(FORM_NAME, "gift_card_entry")
            putString(EVENT_LABEL, "gift_card_entry")
            putString(EVENT_CATEGORY, "form")
            putString(EVENT_ACTION, FORM_SUBMIT_SUCCESS)
        }
    }

    /**
     * The form name comes from the caller, and no label is sent. The failure goes out under
     * form_error, not form_submit.
     */
    fun submitRalneLioFormFailure(formName: String) {
        firebaseService.logEvent(FORM_ERROR) {
            putString(FORM_NAME, formName)
            putString(EVENT_ACTION, FORM_SUBMIT_FAILURE)
            putString(EVENT_CATEGORY, "form")
        }
    }

    /**
     * Caller-named form success. It has no label, unlike the fixed-form submits.
     */
    fun submitRalneLioFormSuccess(formName: String) {
        firebaseService.logEvent(FORM_SUBMIT) {
            putString(FORM_NAME, formName)
            putString(EVENT_ACTION, FORM_SUBMIT_SUCCESS)
            putString(EVENT_CATEGORY, "form")
        }
    }

    /**
     * Card form submit under its own "olo_card_entry" name.
     */
    fun submitOloCard() {
        firebaseService.logEvent(FORM_SUBMIT) {
            putString(FORM_NAME, "olo_card_entry")
            putString(EVENT_LABEL, "olo_card_entry")
            putString(EVENT_CATEGORY, "form")
            putString(EVENT_ACTION, FORM_SUBMIT_SUCCESS)
        }
    }

    /**
     * Promo form submit, matching addPromoStartEvent.
     */
    fun submitPromoEvent() {
        firebaseService.logEvent(FORM_SUBMIT) {
            putString(FORM_NAME, "add_promo")
            putString(EVENT_LABEL, "add_promo")
            putString(EVENT_CATEGORY, "form")
            putString(EVENT_ACTION, FORM_SUBMIT_SUCCESS)
        }
    }

    /**
     * Bottom navigation tap. The selected tab is the label.
     */
    fun tabNavClick(selectedTab: String) {
        firebaseService.logEvent(NAV_CLICK) {
            putString(EVENT_CATEGORY, NAVIGATION)
            putString(EVENT_LABEL, selectedTab)
            putString(EVENT_ACTION, "global nav_click")
        }
    }

    /**
     * account_link_click variant for terms and conditions.
     */
    fun termsAndConditionsClickEvent(label: String) {
        firebaseService.logEvent(ACCOUNT_LINK_CLICK) {
            putString(EVENT_LABEL, label)
            putString(EVENT_CATEGORY, ACCOUNT_LINK_CLICK_CATEGORY)
            putString(EVENT_ACTION, ACCOUNT_LINK_CLICK_ACTION)
        }
    }

    /**
     * Click on the current order campaign; trackViewInternalCampaignCurrentOrder sends the
     * matching view with the same text.
     */
    fun trackClickInternalCampaignCurrentOrder() {
        internalCampaignClick("your current order")
    }

    /**
     * Click on the new order campaign. No view counterpart exists here.
     */
    fun trackClickInternalCampaignNewOrder() {
        internalCampaignClick("order: new order")
    }

    /**
     * Overload for favorites. Its text is built by AnalyticsLogic from the Favorite.
     */
    fun trackClickInternalCampaignReorderCard(favorite: Favorite) {
        internalCampaignClick(AnalyticsLogic.generateCampaignImpression(favorite))
    }

    /**
     * Click on the rewards campaign; its view counterpart uses the same text.
     */
    fun trackClickInternalCampaignYourBrareZa() {
        internalCampaignClick("your dine rewards")
    }

    /**
     * View of the current order campaign.
     */
    fun trackViewInternalCampaignCurrentOrder() {
        internalCampaignImpression("your current order")
    }

    /**
     * View of a favorite reorder card.
     */
    fun trackViewInternalCampaignReorderCardFavorite() {
        internalCampaignImpression("favorite")
    }

    /**
     * View of a recent reorder card.
     */
    fun trackViewInternalCampaignReorderCardRecent() {
        internalCampaignImpression("recent order")
    }

    /**
     * View of the rewards campaign.
     */
    fun trackViewInternalCampaignYourBrareZa() {
        internalCampaignImpression("your dine rewards")
    }

    /**
     * The tapped button becomes the action and the screen becomes the label, under the shared
     * modal_click event name.
     */
    fun unavailableItemModalClickEvent(buttonName: String, screenName: String) {
        firebaseService.logEvent(MODAL_CLICK) {
            putString(EVENT_CATEGORY, "item unavailable")
            putString(EVENT_ACTION, buttonName)
            putString(EVENT_LABEL, screenName)
        }
    }

    /**
     * Upsell add button tap, sent as add_upsell_to_cart with fixed values.
     */
    fun upSellClicked() {
        firebaseService.logEvent(UPSELL_CLICK) {
            putString(EVENT_CATEGORY, "buttons")
            putString(EVENT_ACTION, "add upsell click")
            putString(EVENT_LABEL, "add upsell")
        }
    }

    /**
     * Sets the region to "US" and the logged-in status from the current auth flow value. Both
     * login and logout collectors call it.
     */
    fun updateUserProperty() {
        Firebase.analytics.apply {
            setUserProperty(GEO_REGION, "US")
            setUserProperty(LOGGED_IN_STATUS, getUserStatus())
        }
    }

    /**
     * The caller's category is sent as both category and action. The items come from the upsell
     * list resolved against the product categories.
     */
    fun upsellItemList(eventCategory: String, items: List<Item>, productCategories: ProductCategories) {
        firebaseService.logEvent(VIEW_ITEM_LIST) {
            putString(EVENT_CATEGORY, eventCategory)
            putString(EVENT_ACTION, eventCategory)
            putString(EVENT_LABEL, "upsell items")
            putString(ITEM_LIST_NAME, "upsell items")
            putParcelableArrayList(
                ITEMS,
                AnalyticsLogic.upsellsBundle(items, productCategories)
            )
        }
    }

    /**
     * The list position is sent as an integer.
     */
    fun upsellItemTap(eventLabel: String, listPosition: Int) {
        firebaseService.logEvent(UPSELL_ITEM_TAP) {
            putString(EVENT_CATEGORY, "upsell")
            putString(EVENT_ACTION, "item_tap")
            putString(EVENT_LABEL, eventLabel)
            putInt(LIST_POSITION, listPosition)
        }
    }

    /**
     * permissionType is also the parameter key, so permissionType "location" with choice "allow"
     * adds location=allow beside the category and action.
     */
    fun userPermissionSelected(permissionType: String, userChoice: String) {
        firebaseService.logEvent(USER_PERMISSION_SELECTED) {
            putString(EVENT_CATEGORY, permissionType)
            putString(EVENT_ACTION, userChoice)
            putString(permissionType, userChoice)
        }
    }

    /**
     * The total value is always sent, but items only when the basket is not empty.
     */
    fun viewCartEvent(basketProducts: List<BasketProduct>, categories: ProductCategories?) {
        firebaseService.logEvent(VIEW_CART) {
            putString(CURRENCY, "USD")
            putDouble(VALUE, AnalyticsLogic.calculateBasketProductsTotal(basketProducts).toDouble())
            if (basketProducts.isNotEmpty()) {
                putParcelableArrayList(
                    ITEMS,
                    AnalyticsLogic.getBasketProductItemsBundle(
                        basketProducts,
                        categories
                    )
                )
            }
        }
    }

    /**
     * Logs a screen view and records the screen in the shared fields. A null pair logs nothing,
     * only writes a debug line, and leaves both fields unchanged.
     */
    fun viewDestinationEvent(
        stringPair: Pair<String, String>?,
        variantParam: String? = null
    ) {
        stringPair?.let {
            firebaseService.logEvent(SCREEN_VIEW) {
                putString("screen_category", it.first)
                putString("screen_name", it.second)
                variantParam?.let { param ->
                    putString(VARIANT, param)
                }
            }
            // Saved after logging, and errorEvent later uses it as its action, so the order of
            // screen views decides which name an error carries.
            lastActiveDestination = it.second

            // The Sign In Modal is skipped, so lastLoginDestination keeps the category of the
            // screen beneath it.
            if (it.second != "Sign In Modal") {
                lastLoginDestination = it.first
            }

        } ?: AppLogger.d("Skipping view destination event - receiver category/name pair is null.")
    }

    /**
     * Favorites view from the home card. The label is "favorites list" and the store id goes as a
     * Long.
     */
    fun viewFavoriteCardClicked(restaurantId: Long) {
        firebaseService.logEvent(VIEW_FAVORITE_CLICK) {
            putString(EVENT_CATEGORY, FAVORITES)
            putString(EVENT_ACTION, "view|home card")
            putString(EVENT_LABEL, FAVORITES_LIST)
            putString(EVENT_METHOD, "home card")
            putLong(STORE_ID, restaurantId)
        }
    }

    /**
     * Same view_favorite event as from the menu favorites tab.
     */
    fun viewFavoriteMenuTabClicked(restaurantId: Long) {
        firebaseService.logEvent(VIEW_FAVORITE_CLICK) {
            putString(EVENT_CATEGORY, FAVORITES)
            putString(EVENT_ACTION, "view|menu favorites")
            putString(EVENT_LABEL, FAVORITES_LIST)
            putString(EVENT_METHOD, "menu favorites")
            putLong(STORE_ID, restaurantId)
        }
    }

    /**
     * Same view_favorite event as from the view-all link.
     */
    fun viewFavoriteViewAllClicked(restaurantId: Long) {
        firebaseService.logEvent(VIEW_FAVORITE_CLICK) {
            putString(EVENT_CATEGORY, FAVORITES)
            putString(EVENT_ACTION, "view|view all click")
            putString(EVENT_LABEL, FAVORITES_LIST)
            putString(EVENT_METHOD, "view all click")
            putLong(STORE_ID, restaurantId)
        }
    }

    /**
     * The first element of the category's items must exist and be a MenuCategoriesItem, or the
     * index or cast throws. The list id is sent as a Long, and the name has special characters
     * removed.
     */
    fun viewItemListEvent(restaurantId: Long, category: MenuCategories) {
        val product = (category.listOfItems[0] as MenuCategoriesItem).product
        firebaseService.logEvent(VIEW_ITEM_LIST) {
            putLong(ITEM_LIST_ID, category.id)
            putString(ITEM_LIST_NAME, category.name.removeSpecialsCharacters())
            putLong(STORE_ID, restaurantId)
            putParcelableArrayList(
                ITEMS,
                AnalyticsLogic.productsCategoryBundle(
                    product,
                    findingMethod = FindingMethod.MENU
                )
            )
        }
    }

    /**
     * The item id is chainProductId, not id. AnalyticsLogic derives the quantity and finding
     * method from the preselection, and the category is added only when present.
     */
    fun viewProductEvent(product: Product, preselectionResult: PreselectionResult?) {
        firebaseService.logEvent(VIEW_ITEM) {
            putString(CURRENCY, "USD")
            putString(ITEM_NAME, product.name.removeSpecialsCharacters())
            putLong(ITEM_ID, product.chainProductId)
            putDouble(VALUE, product.cost.toDouble())
            putString(QUANTITY, AnalyticsLogic.quantityFrom(preselectionResult))
            putString(
                PRODUCT_FINDING_METHOD,
                AnalyticsLogic.productFindingMethodFrom(preselectionResult)
            )
            product.category?.let {
                putString(ITEM_CATEGORY, it.removeSpecialsCharacters())
            }
            putParcelableArrayList(ITEMS, AnalyticsLogic.productsCategoryBundle(listOf(product)))
        }
    }

    /**
     * Each result becomes its own bundle with quantity "1", list name "search results" and
     * chainProductId as list id. Null category or tag values go into the bundle as null.
     */
    fun viewProductResultEvent(items: List<Product>, storeId: String) {
        val products = items.map { product ->
            bundleOf(
                ITEM_ID to product.id.toString(),
                ITEM_NAME to product.name,
                ITEM_CATEGORY to product.category,
                PRICE to product.cost.toString(),
                QUANTITY to "1",
                ITEM_LIST_NAME to "search results",
                ITEM_LIST_ID to product.chainProductId.toString(),
                PRODUCT_TAG to product.tagMetaData?.name,
            )
        }
        firebaseService.logEvent(VIEW_ITEM_LIST) {
            putString(ITEM_LIST_NAME, "search results")
            // The list is copied into an ArrayList because putParcelableArrayList takes an
            // ArrayList.
            putParcelableArrayList(ITEMS, ArrayList(products))
            putString(STORE_ID, storeId)
        }
    }

    fun viewProfileClickEvent(label: String) {
        firebaseService.logEvent(ACCOUNT_LINK_CLICK) {
            putString(EVENT_LABEL, label)
            putString(EVENT_CATEGORY, ACCOUNT_LINK_CLICK_CATEGORY)
            putString(EVENT_ACTION, ACCOUNT_LINK_CLICK_ACTION)
        }
    }

    /**
     * Bottle and glass prices are formatted with formatPriceAnalytics. All wine fields are left
     * out when the properties are null.
     */
    fun viewPromotionalWine(wineClubProperties: WineClubProperties?) {
        firebaseService.logEvent(VIEW_PROMOTIONAL_WINE) {
            putString(EVENT_CATEGORY, PROMOTIONAL_WINE)
            putString(EVENT_ACTION, PRODUCT_VIEW)
            wineClubProperties?.let {
                putString(EVENT_LABEL, it.wineName)
                putString(
                    BOTTLE_VALUE,
                    it.prices.bottlePrice.formatPriceAnalytics()
                )
                putString(
                    GLASS_VALUE,
                    it.prices.glassPrice.formatPriceAnalytics()
                )
                putString(WINE_NAME, it.wineName)
            }
        }
    }

    /**
     * Recents tab view in the menu, with the store id as a Long.
     */
    fun viewRecentTabView(restaurantId: Long) {
        firebaseService.logEvent(VIEW_RECENTS_CLICK) {
            putString(EVENT_CATEGORY, RECENTS)
            putString(EVENT_ACTION, "view|menu recents")
            putString(EVENT_LABEL, RECENTS_LIST)
            putString(EVENT_METHOD, "menu recents")
            putLong(STORE_ID, restaurantId)
        }
    }

    /**
     * Recents view-all link. No store id is sent.
     */
    fun viewRecentViewAllClicked() {
        firebaseService.logEvent(VIEW_RECENTS_CLICK) {
            putString(EVENT_CATEGORY, RECENTS)
            putString(EVENT_LABEL, RECENTS_LIST)
            putString(EVENT_METHOD, "view|home card")
            putString(EVENT_ACTION, "view|view all click")
        }
    }

    /**
     * Sent under the begin_checkout event name. Order status and check-in visibility are resolved
     * by AnalyticsLogic, and items come from the recent order.
     */
    fun viewedCurbsideCheckInButton(isCheckInCtaVisible: Boolean, recentOrder: RecentOrder) {
        firebaseService.logEvent(BEGIN_CHECKOUT) {
            putString(ORDER_STATUS, AnalyticsLogic.resolveOrderStatus(recentOrder))
            putString(
                CURBSIDE_CHECK_IN_STATUS,
                AnalyticsLogic.resolveViewCheckedInStatus(isCheckInCtaVisible)
            )
            putParcelableArrayList(ITEMS, AnalyticsLogic.recentOrderBundle(recentOrder))
        }
    }

    /**
     * The external reference is sent as given, without prefix removal. The store id goes as text.
     */
    fun waitListCriteriaMet(extRef: String, restaurantId: Long) {
        firebaseService.logEvent(WAITLIST_CRITERIA_MET) {
            putString(EVENT_CATEGORY, GET_ON_THE_LIST)
            putString(EVENT_ACTION, "criteria met")
            putString(EVENT_LABEL, extRef)
            putString(STORE_ID, restaurantId.toString())
        }
    }

    /**
     * Category and method may be null and are passed through.
     */
    fun waitlistCancelClick(eventCategory: String?, eventMethod: String?) {
        firebaseService.logEvent(WAITLIST_CANCEL_CLICK) {
            putString(EVENT_CATEGORY, eventCategory)
            putString(EVENT_ACTION, "cancel click")
            putString(EVENT_METHOD, eventMethod)
        }
    }

    /**
     * Same shape as the cancel click with action "modify click".
     */
    fun waitlistModifyClick(eventCategory: String?, eventMethod: String?) {
        firebaseService.logEvent(WAITLIST_MODIFY_CLICK) {
            putString(EVENT_CATEGORY, eventCategory)
            putString(EVENT_ACTION, "modify click")
            putString(EVENT_METHOD, eventMethod)
        }
    }

    /**
     * Same shape as the cancel click with action "share click".
     */
    fun waitlistShareClick(eventCategory: String?, eventMethod: String?) {
        firebaseService.logEvent(WAITLIST_SHARE_CLICK) {
            putString(EVENT_CATEGORY, eventCategory)
            putString(EVENT_ACTION, "share click")
            putString(EVENT_METHOD, eventMethod)
        }
    }

    /**
     * Builder for the four wine dinner wrappers. The date text becomes the action, the category is
     * always "Wine Dinner", and the reference loses its prefix before becoming the label.
     */
    private fun wineDinnerClickEvent(
        restaurantId: Long,
        extRef: String?,
        dateWineDinner: String?,
        wineDinnerMethod: String
    ) {
        val externalRef = extRef?.removePrefixBrand().orEmpty()
        firebaseService.logEvent(WINE_DINNER_RSVP) {
            putString(EVENT_LABEL, externalRef)
            putString(EVENT_ACTION, dateWineDinner)
            putString(EVENT_CATEGORY, "Wine Dinner")
            putString(EVENT_METHOD, wineDinnerMethod)
            putLong(STORE_ID, restaurantId)
        }
    }

    /**
     * The method is "find_location", with an underscore, unlike the space used by the waitlist and
     * special reservation starts.
     */
    fun wineDinnerAccountClick(restaurantId: Long, storeNumber: String?, dateWineDinner: String?) {
        wineDinnerClickEvent(restaurantId, storeNumber, dateWineDinner, "find_location")
    }

    /**
     * Wine dinner RSVP from the special reservation path.
     */
    fun wineDinnerClick(restaurantId: Long, storeNumber: String?, dateWineDinner: String?) {
        wineDinnerClickEvent(restaurantId, storeNumber, dateWineDinner, "special_reservation")
    }

    /**
     * Wine dinner RSVP from the order flow.
     */
    fun wineDinnerOrderClick(restaurantId: Long, storeNumber: String?, dateWineDinner: String?) {
        wineDinnerClickEvent(restaurantId, storeNumber, dateWineDinner, "order")
    }

    fun wineDinnerReservationClick(
        restaurantId: Long,
        storeNumber: String?,
        dateWineDinner: String?
    ) {
        // Wine dinner RSVP from the reservation flow.
        wineDinnerClickEvent(restaurantId, storeNumber, dateWineDinner, "reservation")
    }

    /**
     * Event names and parameter keys. The non-private ones can be read by other classes as
     * AnalyticsManager members, so renaming their values changes what those classes send too.
     */
    companion object {
        private const val AFFILIATION = "affiliation"
        private const val SHIPPING = "shipping"
        private const val ACCOUNT_LINK_CLICK = "account_link_click"
        private const val ACCOUNT_LINK_CLICK_CATEGORY = "account"
        private const val ACCOUNT_LINK_CLICK_ACTION = "account_link:click"
        private const val MENU_NAV_CLICK = "menu_nav_click"
        private const val NAVIGATION = "navigation"
        private const val ERROR_MESSAGE = "error_message"
        private const val ERROR_EVENT = "error_view"
        private const val ERROR_CODE = "error_code"
        private const val INTERNAL_CAMPAIGN_VIEW = "internal_campaign_view"
        private const val INTERNAL_CAMPAIGN_CLICK = "internal_campaign_click"
        private const val DUPLICATE_ITEM = "duplicate_item"
        private const val MODAL_CLICK = "modal_click"
        const val EVENT_ACTION = "event_action"
        const val EVENT_CATEGORY = "event_category"
        const val EVENT_LABEL = "event_label"
        const val EVENT_METHOD = "method"
        /**
         * Same string as ERROR_MESSAGE, so either constant names the same parameter.
         */
        const val EVENT_ERROR_MESSAGE = "error_message"
        private const val FORM_NAME = "form_name"
        private const val FORM_START = "form_start"
        private const val FORM_ERROR = "form_error"
        private const val FORM_SUBMIT = "form_submit"
        /**
         * The value contains a space, "form_submit success", and is used as an action, not as an
         * event name.
         */
        private const val FORM_SUBMIT_SUCCESS = "form_submit success"
        private const val FORM_SUBMIT_FAILURE = "form_submit failure"
        const val NESTED_OPTION_CUSTOMIZATION = "nested_option_customization"
        const val CUSTOMIZATION_OPTION_SELECTED = "customization_option_selected"
        const val EDIT_CUSTOMIZATION_OPTION = "edit_customization_option"
        const val REPLACE_CUSTOMIZATION_OPTION = "replace_customization_options"
        const val REQUIRED_CUSTOMIZATION = "required_customization"
        /**
         * Carries the customize flow text from getCustomizeFlow, or the caller's value in
         * viewDestinationEvent.
         */
        const val VARIANT = "variant"

        private const val ACCOUNT_EDIT_START = "edit_profile_click"
        private const val REMOVE_FAVORITE_CLICK = "remove_favorite"
        private const val VIEW_FAVORITE_CLICK = "view_favorite"
        private const val FAVORITES_ORDER_CLICK = "favorites_order_click"
        private const val ADD_FAVORITE_CLICK = "add_favorite"
        private const val FAVORITE_MODAL_CLOSED = "modal_close"
        private const val SUBMIT_CVV_REVALIDATION = "submit_cvv_revalidation"
        private const val GIFT_CARD_STATUS = "gift_card_status"
        private const val CURBSIDE_CHECK_IN_STATUS = "curbside_check_in_status"
        private const val ORDER_STATUS = "curbside_check_in_status"
        private const val STORE_SEARCH = "store_search"
        private const val STORE_SELECTED = "store_selected"
        private const val MISSING_VISITS_EVENT = "missing_visits_addition"
        private const val HOME_CAROUSEL_CARD_CLICK = "home_carousel_card_click"
        private const val VIEW_CART = "view_cart"
        private const val FAVORITES = "favorites"
        private const val FAVORITES_LIST = "favorites list"
        private const val RECENTS = "recents"
        private const val RECENTS_LIST = "recents list"
        private const val ORDER_RECENTS_CLICK = "recents_order_click"
        private const val VIEW_RECENTS_CLICK = "view_recents"
        private const val NAV_CLICK = "nav_click"
        private const val SEARCH_RESULTS_COUNT = "search_results_count"
        private const val SEARCH_LOCATIONS_CLICK = "search_locations_click"
        private const val REMOVE_FROM_CART = "remove_from_cart"
        private const val ADD_TO_CART = "add_to_cart"
        private const val BEGIN_CHECKOUT = "begin_checkout"
        private const val PROMO_APPLIED = "promo_applied"
        private const val COUPON_NAME = "coupon_name"
        private const val VIEW_ITEM_LIST = "view_item_list"
        private const val VIEW_ITEM = "view_item"
        private const val QUANTITY = "quantity"
        private const val SEARCH_CLICK = "search"
        private const val SEARCH_TERM = "search_term"
        private const val ITEM_CATEGORY = "item_category"
        const val ITEM_VARIANT = "item_variant"
        const val ITEM_LIST_ID = "item_list_id"
        private const val PRODUCT_TAG = "product_tag"
        private const val PRODUCT_FINDING_METHOD = "product_finding_method"
        private const val PRICE = "price"
        private const val ITEM_LIST_NAME = "item_list_name"
        private const val ITEM_NAME = "item_name"
        private const val ITEM_ID = "item_id"
        private const val CART_CLICK = "cart_click"
        private const val PURCHASE_TIP = "purchase_tip"
        private const val PAYMENT_TYPE = "payment_type"
        private const val CREDIT_CARD_TYPE = "credit_card_type"
        private const val STORE_ID = "store_id"
        private const val TRANSACTION_ID = "transaction_id"
        private const val DISCOUNT_TYPE = "discount_type"
        private const val TAX = "tax"
        private const val VALUE = "value"
        private const val ORDER_LEVEL_DISCOUNT = "order_level_discount"
        private const val ORDER_FULFILLMENT_TYPE = "order_fulfillment_type"
        private const val ADD_TO_CART_PARAM = "add to cart"
        private const val SCHEDULE_TIME_CLICK = "schedule_time_click"
        private const val ADDED_TO_CART_CLICK = "add_to_cart_click"
        private const val UPDATE_ITEM = "update_item"
        private const val UPSELL_CLICK = "add_upsell_to_cart"
        private const val VIEW_PROMOTIONAL_WINE = "view_promotional_wine"
        private const val PROMOTIONAL_WINE_CLICK = "promotional_wine_click"
        private const val PROMOTIONAL_WINE = "promotional_wine"
        private const val PROMOTIONAL_WINE_SELECTED = "promotional_wine_selected"
        private const val PRODUCT_VIEW = "wine_name"
        private const val BOTTLE_VALUE = "bottle_value"
        private const val GLASS_VALUE = "glass_value"
        private const val WINE_NAME = "wine_name"
        private const val CURRENCY = "currency"
        private const val ITEMS = "items"
        private const val CHECKOUT_STEP = "checkout_step"
        private const val PURCHASE = "purchase"
        private const val CHECKOUT_STEP_DELIVERY_ADDRESS_UPDATE =
            "checkout_step_delivery_address_update"
        private const val CHECKOUT_STEP_PAYMENT = "checkout_step_payment"
        private const val CHECKOUT_STEP_BEGIN_ORDER = "checkout_step_begin_order"
        private const val CHANGE_SCHEDULE_TIME_CLICK = "change_schedule_time_click"

        // Waitlist
        const val GET_ON_THE_LIST = "get on the list"
        /**
         * Default category for reservation events, through setCategoryByFlavor.
         */
        const val WAITLIST = "waitlist"
        const val RESERVATION = "reservation"
        private const val WAITLIST_CONTACT_SUBMITTED = "waitlist_contact_submitted"
        private const val WAITLIST_DETAILS_SUBMITTED = "waitlist_details_submitted"
        private const val WAITLIST_CANCEL_SUCCESS = "waitlist_cancel_success"
        private const val WAITLIST_START = "waitlist_start"
        private const val WAITLIST_CRITERIA_MET = "waitlist_criteria_met"
        private const val WAITLIST_SIGNUP_SUCCESS = "waitlist_signup_success"
        private const val WAITLIST_RESTAURANT_SELECTED = "waitlist_restaurant_selected"
        private const val WAITLIST_MODIFY_CLICK = "waitlist_modify_click"
        private const val WAITLIST_MODIFY_SUCCESS = "waitlist_modify_success"
        private const val WAITLIST_CANCEL_CLICK = "waitlist_cancel_click"
        private const val WAITLIST_SHARE_CLICK = "waitlist_share_click"
        private const val WAITLIST_SHARE_SUCCESS = "waitlist_share_success"
        private const val WINE_DINNER_RSVP = "wine_dinner_rsvp"

        // Wine Dinner
        private const val SPECIAL_RESERVATION = "special reservation"
        private const val SPECIAL_RESERVATION_START = "special_reservation_start"
        private const val SPECIAL_RESERVATION_RESTAURANT_SELECTED =
            "special_reservation_restaurant_selected"
        private const val SPECIAL_RESERVATION_SIGNUP_SUCCESS =
            "special_reservation_signup_success"
        private const val SPECIAL_RESERVATION_DETAILS_SUBMITTED =
            "special_reservation_details_submitted"
        private const val SPECIAL_RESERVATION_DETAILS = "special_reservation_details"
        private const val SPECIAL_RESERVATION_CONTACT_SUBMITTED =
            "special_reservation_contact_submitted"
        private const val SPECIAL_REQUEST_FILLED = "special_requests_filled"

        private const val WAITLIST_TIME_SELECTION = "waitlist_time_selection"
        private const val USER_PERMISSION_SELECTED = "user_permission_selected"
        private const val USER_ID = "user_id"
        private const val USER_IDENTIFIED = "user_identified"
        private const val REDEEM_REWARD_OVERLAY = "redeem_overlay"
        private const val ACCOUNT_DELETE_CONFIRM = "account_delete_confirm"
        private const val ACCOUNT_DELETE_START = "account_delete_start"
        private const val SCREEN_VIEW = "screen_view"
        private const val CHECK_IN_CLICK = "check_in_click"
        private const val CHECK_IN_PARKING_SPOT_ASSIGNMENT_SUCCESS =
            "parking_spot_assignment_success"
        private const val DINE_REWARDS_POINTS = "dine_rewards_points"
        private const val DINE_REWARDS_NAME = "dine_rewards_name"
        private const val DINE_REWARDS_ID = "dine_rewards_id"
        private const val DINE_REWARDS_STATUS = "dine_rewards_status"
        private const val LOGGED_IN_STATUS = "logged_in_status"
        private const val GEO_REGION = "geo_region"
        private const val DELETE_ADDRESS_CONFIRM = "delete_address_confirm"
        private const val DELETE_ADDRESS = "delete_address"
        private const val DELETE_PAYMENT_METHOD = "delete_payment_method"
        private const val DELETE_PAYMENT_METHOD_CONFIRM = "delete_payment_method_confirm"
        /**
         * Public names and keys for authentication flows such as sign-in, sign-up, multi-factor
         * verification and token refresh.
         */
        const val AUTHENTICATION = "authentication"
        const val LOGIN_ERROR = "login_error"
        const val BOT_VERIFICATION_ERROR = "bot_verification_error"
        const val LOGIN_CLICK = "login_click"
        const val LOGIN = "login"
        const val LIST_POSITION = "list_position"
        const val FORGOT_PASSWORD_CLICK = "forgot_password_click"
        const val FORGOT_PASSWORD_SUBMIT_SUCCESS = "forgot_password_submit_success"
        const val FORGOT_PASSWORD_SUBMIT_ERROR = "forgot_password_submit_error"
        const val REFRESH_TOKEN_ERROR = "refresh_token_error"
        const val REFRESH_TOKEN_SUCCESS = "refresh_token_success"
        const val CHANGE_MFA_METHOD = "change_mfa_method"
        const val RESEND_MFA_CLICK = "resend_mfa_click"
        const val VERIFY_MFA_CLICK = "verify_mfa_click"
        const val VERIFY_MFA_ERROR = "verify_mfa_error"
        const val SIGN_UP_CLICK = "sign_up_click"
        const val SIGN_UP = "sign_up"
        const val SIGN_UP_STEP_CONTINUE = "sign_up_step_continue"
        const val SIGN_UP_ATTEMPT = "sign_up_attempt"
        const val SIGN_UP_ERROR = "sign_up_error"
        const val AUTH_SIGN_UP = "sign up"
        const val AUTH_SIGN_IN = "sign in"
        const val LOGIN_ATTEMPT = "login_attempt"
        const val CONTINUE_AS_GUEST_CLICK = "continue_as_guest_click"
        const val UPSELL_ITEM_TAP = "upsell_item_tap"
        const val DISTANCE_ALERT_WARNING = "distance_alert_warning"
        const val DISTANCE_ALERT_MODAL = "distance_alert_modal"

        /**
         * getCustomizeFlow picks one of these two from the feature flag for the variant parameter.
         */
        const val NEW_CUSTOMIZE_FLOW = "new customize flow"
        const val OLD_CUSTOMIZE_FLOW = "old customize flow"
    }
}
