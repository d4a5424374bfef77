/*
 * Connects the app's analytics, messaging and reservation-reminder calls to the Braze SDK and to
 * BrazeRepo. Most methods either log a named custom event or set attributes on the current Braze
 * user, and they do nothing to the user when there is none. Content cards arrive through a
 * subscription: each update replaces the cached raw cards and publishes mapped ContentCardData on
 * a StateFlow. Click and impression logging resolves ids against that same cache, so it only finds
 * cards once an update has arrived. createSchedule always ends by merging the reservation into
 * shared prefs, except when a successful response carries a message other than "success".
 */
package com.normerio.services.braze

import android.app.Application

import androidx.core.app.NotificationManagerCompat

import com.normerio.domain.logic.addReservation
import com.normerio.domain.logic.isBackgroundLocationPermissionGranted
import com.normerio.domain.logic.isFineLocationPermissionGranted
import com.normerio.domain.model.BasketProduct
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.ProductCategories
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.braze.ContentCardData
import com.normerio.domain.model.braze.CreateSchedule
import com.normerio.domain.model.braze.DeleteUserBraze
import com.normerio.domain.model.braze.MessageSchedule
import com.normerio.domain.model.reservation.Reservation
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.network.bodyhelpers.braze.CreateScheduleBody
import com.normerio.network.bodyhelpers.braze.DeleteScheduleBody
import com.normerio.network.bodyhelpers.braze.DeleteUserBrazeBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.repo.BrazeRepo
import com.braze.Braze
import com.braze.enums.NotificationSubscriptionType
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import com.braze.models.outgoing.BrazeProperties

import java.math.BigDecimal
import java.math.MathContext
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The SDK handle, card cache and location-attribute state are all held per instance, so each
 * instance keeps its own copy of this state.
 */
class BrazeServiceImpl(
    private val application: Application,
    private val brazeRepo: BrazeRepo,
    private val sharedPrefs: NormerioSharedPrefs
) : BrazeService {
    /**
     * Holds the raw cards from the latest update, including an empty one; getContentCard searches
     * it to turn ids into loggable cards.
     */
    private var cardList: List<Card> = listOf()
    private var isUserAuthorized = false
    /**
     * Starts as an empty list; callers see it read-only through contentCards().
     */
    private val _contentCards = MutableStateFlow<List<ContentCardData>>(listOf())
    /**
     * Holds the last location-permission value written to Braze; UNSENT until the first write,
     * which lets sendCustomLocationData skip repeats.
     */
    private var customLocationState: CustomLocationState = CustomLocationState.UNSENT
    private val context
        get() = application.applicationContext
    /**
     * The SDK instance is fetched once, when this class is constructed, from the application
     * context.
     */
    private val braze = Braze.getInstance(context)

    override fun contentCards(): StateFlow<List<ContentCardData>> = _contentCards

    override suspend fun createSchedule(
        reservation: Reservation,
        createScheduleBody: CreateScheduleBody,
        reservationStage: Reservation?,
        hasMultipleReservation: Boolean,
    ): ApiResult<CreateSchedule> {
        // The repository call runs first, and the reservation is stored only after its result is
        // known.
        val response = brazeRepo.createSchedule(createScheduleBody)
        // On success the schedule id is attached before saving, but only when the body's message
        // is exactly "success"; any other message saves nothing.
        return response.onSuccess { body ->
            if (body.message == "success") {
                reservation.brazeScheduleId = body.scheduleId
                saveReservation(reservation, reservationStage, hasMultipleReservation)
            }
        }.onError {
            // A failed request still stores the reservation, just without a brazeScheduleId.
            saveReservation(reservation, reservationStage, hasMultipleReservation)
        }
    }

    /**
     * Returns the repository result unchanged and, unlike createSchedule, never writes
     * reservations to shared prefs.
     */
    override suspend fun createScheduleDorveTo(createScheduleBody: CreateScheduleBody) = brazeRepo.createSchedule(createScheduleBody)

    override suspend fun deleteSchedule(deleteScheduleBody: DeleteScheduleBody) = brazeRepo.deleteSchedule(deleteScheduleBody)

    override suspend fun deleteUserBraze(deleteUserBrazeBody: DeleteUserBrazeBody) = brazeRepo.deleteUserBraze(deleteUserBrazeBody)

    override val deviceId: String get() = braze.deviceId

    override val radarAliasName: String get() = RADAR_ALIAS

    /**
     * Nothing runs when currentUser is null, and that includes starting content-card observation.
     * Otherwise the device id is aliased under RADAR_ALIAS and the three starting attributes are
     * set.
     */
    override fun initializeBraze() {
        braze.currentUser?.apply {
            addAlias(deviceId, RADAR_ALIAS)
            setCustomUserAttribute(DIGITAL_WALLETS, true)
            setCustomUserAttribute(BACKGROUND_LOCATION_SERVICE, isBackgroundLocationPermissionGranted(context))
            setCustomUserAttribute(ATT_ACCEPTED_STATUS, false)
            registerContentCardsObserver()
        }
    }

    override fun logContentCardClicked(idString: String) {
        // The lookup returns null for an id that is not in the latest update, and then no click is
        // logged.
        val card = getContentCard(idString)
        card?.logClick()
    }

    override fun logContentCardImpression(idString: String) {
        /*search card by id, then log impression*/
        val card = getContentCard(idString)
        card?.logImpression()
    }

    override fun nativeLogin() {
        braze.logCustomEvent(NATIVE_LOGIN)
    }

    override fun nativeSignUpSuccessEvent() {
        braze.logCustomEvent(NATIVE_SIGN_UP)
    }

    override fun registerContentCardsObserver() {
        // A refresh is requested before subscribing, so the refreshed cards reach
        // onContentCardsUpdated through the subscription.
        requestContentCardUpdate()
        braze.subscribeToContentCardsUpdates(::onContentCardsUpdated)
        // Republishes cards already cached from an earlier update, so the flow holds them without
        // waiting for the refresh.
        if (cardList.isNotEmpty()) {
            _contentCards.value = mapCardsToContentCards(cardList)
        }
    }

    override fun requestContentCardUpdate() {
        braze.requestContentCardsRefresh()
    }

    override fun revokeAuthorization() {
        // The local flag is cleared first, and then the name, email and rewards attribute are
        // wiped on the Braze user.
        isUserAuthorized = false
        sendUnauthorizedUserStandardData()
    }

    override fun sendAuthorizedUserStandardData(userid: String, details: UserProfileDetails) {
        braze.currentUser?.apply {
            setFirstName(details.firstName)
            setLastName(details.lastName)
            setEmail(details.email)
            // The subscription type is read again from the system notification setting on every
            // call, so it follows the user turning notifications on or off.
            setPushNotificationSubscriptionType(getNotificationSubscriptionType())
        }
    }

    override fun sendCheckoutStepNonOloPayEvent() {
        braze.logCustomEvent(CHECKOUT_STEP_NON_OLO_PAY)
    }

    override fun sendCheckoutStepOloPayEvent() {
        braze.logCustomEvent(CHECKOUT_STEP_OLO_PAY)
    }

    override fun sendCustomLocationData() {
        val areLocationPermissionsAllowed = isFineLocationPermissionGranted(context)
        // Only send when the permission state differs from what was last sent
        if (if (customLocationState == CustomLocationState.REVOKED) areLocationPermissionsAllowed else customLocationState != CustomLocationState.GRANTED || !areLocationPermissionsAllowed) {
            braze.currentUser?.setCustomUserAttribute(CUSTOM_DATA_LOCATION_SERVICES, areLocationPermissionsAllowed)
            // The state records what was just sent, which lets the next call compare against it.
            customLocationState = if (areLocationPermissionsAllowed) {
                CustomLocationState.GRANTED
            } else {
                CustomLocationState.REVOKED
            }
        }
    }

    override fun sendDifferentTimeZoneLocationEvent() {
        braze.logCustomEvent(DIFFERENT_TIME_ZONE_LOCATION_VIEW)
    }

    override fun sendGooglePayPurchaseEvent() {
        braze.logCustomEvent(GOOGLE_PAY_PURCHASE)
    }

    override fun sendInitialItemAddedEvent(name: String, method: HandOffType) {
        // The item name goes under the product_id key, and the handoff method is sent as its
        // apiValue.
        braze.logCustomEvent(FIRST_ITEM_EVENT, BrazeProperties().apply {
            addProperty(ITEM_ID, name)
            addProperty(HANDOFF_METHOD, method.apiValue)
        })
    }

    override fun sendNewCustomizeItSurveyEvent() {
        braze.logCustomEvent(NEW_CUSTOMIZE_IT_SURVEY)
    }

    override fun sendPurchaseEvent(
        basketTotal: Float,
        timePlaced: LocalDateTime,
        readyTime: LocalDateTime,
        basketProducts: List<BasketProduct>,
        categories: ProductCategories?
    ) {
        // Braze records one purchase per basket line, so every line repeats the order-level
        // properties; quantity is passed per line and the cost is the line total divided by it.
        basketProducts.forEach { basketProduct ->
            braze.logPurchase(
                basketProduct.name.orEmpty(),
                "USD",
                BigDecimal.valueOf(basketProduct.totalCost)
                    .divide(BigDecimal.valueOf(basketProduct.quantity.toLong()), MathContext.DECIMAL64),
                basketProduct.quantity,
                BrazeProperties().apply {
                    // Converting through the string keeps the value the Float prints as, so 12.3f
                    // becomes 12.3 rather than the widened 12.300000190734863.
                    addProperty("order_total", basketTotal.toExactDouble())
                    // Both times are read in the device's default zone before becoming Date
                    // values.
                    addProperty("order_placed", timePlaced.toJavaDate())
                    addProperty("order_ready_time", readyTime.toJavaDate())
                    // return@categoryForEach only ends the current category's lambda, so the
                    // search carries on to the next category. A product listed in several
                    // categories has menu_category added once for each of them.
                    categories?.categories?.forEach categoryForEach@{ productCategory ->
                        productCategory.products?.ifEmpty { null }?.forEach { productForEach ->
                            if (productForEach.id == basketProduct.productId) {
                                addProperty("menu_category", productCategory.name)
                                return@categoryForEach
                            }
                        }
                    }
                }
            )
        }
    }

    override fun sendUnauthorizedUserStandardData() {
        braze.currentUser?.apply {
            // Passing null clears the stored name and email for the current Braze user.
            setFirstName(null)
            setLastName(null)
            setEmail(null)
            // Marks the user as not a rewards member, the counterpart of setUserAuthorized.
            setCustomUserAttribute(CUSTOM_DATA_DINE_REWARDS_MEMBER, false)
            setPushNotificationSubscriptionType(getNotificationSubscriptionType())
        }
    }

    override fun sendUnavailableCurbsideLocationSelectedEvent() {
        braze.logCustomEvent(UNAVAILABLE_CURBSIDE_LOCATION_SELECTED)
    }

    override fun sendUserJoinedRestaurantLocationEvent(
        storeName: String?,
        storeId: String?,
        storeAddress: String?,
        storeTag: String?,
        storeFranchise: String?
    ) {
        // Null store values are passed to addProperty as they are; no field is filtered or
        // defaulted here.
        val brazeProperties = BrazeProperties().apply {
            addProperty(RADAR_STORE_NAME, storeName)
            addProperty(RADAR_STORE_ID, storeId)
            addProperty(RADAR_STORE_ADDRESS, storeAddress)
            addProperty(RADAR_STORE_TAG, storeTag)
            addProperty(RADAR_STORE_FRANCHISE, storeFranchise)
        }
        braze.logCustomEvent(RADAR_IAM_EVENT, brazeProperties)
    }

    override fun setEventDeliveryMethodClick() {
        braze.logCustomEvent(DELIVERY_METHOD_CLICK)
    }

    override fun setEventReservationSignupSuccess() {
        braze.logCustomEvent(WAITLIST_SIGNUP_SUCCESS)
    }

    override fun setEventDorveToSignupSuccess() {
        braze.logCustomEvent(SPECIAL_RESERVATION_SIGNUP_SUCCESS)
    }

    override fun setEventUserHasNotSavedCreditCards() {
        braze.logCustomEvent(OLO_PAY_NOT_SAVED_CC_EVENT)
    }

    override fun setEventUserHasSavedCreditCards() {
        braze.logCustomEvent(OLO_PAY_SAVED_CC_EVENT)
    }

    override fun setUserAuthorized() {
        // The rewards attribute is written only when a Braze user exists, but the local flag is
        // set regardless.
        isUserAuthorized = true
        braze.currentUser?.setCustomUserAttribute(CUSTOM_DATA_DINE_REWARDS_MEMBER, true)
    }

    override fun signUpSuccessEvent() {
        braze.logCustomEvent(DR_REGISTRATION_EVENT)
    }

    private fun getContentCard(idString: String): Card? {
        // A linear scan of the cached cards that returns the first card whose id matches.
        return cardList.find { card -> card.id == idString }
    }

    private fun getNotificationSubscriptionType(): NotificationSubscriptionType {
        // This checks the app-level notification switch in system settings, not per-channel
        // settings.
        return if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            NotificationSubscriptionType.SUBSCRIBED
        } else {
            NotificationSubscriptionType.UNSUBSCRIBED
        }
    }

    private fun mapCardsToContentCards(cards: List<Card>): List<ContentCardData> {
        // mapNotNull drops every card type other than the three handled below, so those cards
        // never reach the flow.
        return cards.mapNotNull { card ->
            /*create new map*/
            val map = hashMapOf(
                "idString" to card.id, /*card id*/
                "created" to card.created, /*created date*/
                "urlString" to (card.url ?: ""), /*destination link*/
                "extras" to card.extras, /*extras*/
                "pinned" to card.isPinned /*is pinned*/
            )
            // card_order is copied from extras only when present, so maps without it simply lack
            // the key.
            card.extras["card_order"]?.let { cardOrder ->
                map["card_order"] = cardOrder
            }
            /*assign data type*/
            when (card) {
                is TextAnnouncementCard -> {
                    /*construct map*/
                    map.apply {
                        put("title", card.title.toString())
                        put("cardDescription", card.description)
                        put("domain", card.domain ?: "")
                    }
                    /*init new card data*/
                    ContentCardData(map)
                }
                is ShortNewsCard -> {
                    /*construct map*/
                    map.apply {
                        put("title", card.title.toString())
                        put("cardDescription", card.description)
                        put("image", card.imageUrl)
                        put("domain", card.domain ?: "")
                    }
                    /*init new card data*/
                    ContentCardData(map)
                }
                is CaptionedImageCard -> {
                    /*construct map*/
                    map.apply {
                        put("title", card.title)
                        put("cardDescription", card.description)
                        put("image", card.imageUrl)
                        put("domain", card.domain ?: "")
                    }
                    /*init new card data*/
                    ContentCardData(map)
                }
                else -> null
            }
        }
    }

    private fun onContentCardsUpdated(event: ContentCardsUpdatedEvent) {
        // The cache is replaced even by an empty update, but the early return leaves the flow's
        // previous list in place.
        cardList = event.allCards
        if (cardList.isEmpty()) return
        val cards = mapCardsToContentCards(event.allCards)
        _contentCards.value = cards
    }

    private fun saveReservation(
        reservation: Reservation,
        reservationStage: Reservation?,
        isReservationsLimitEnable: Boolean
    ) {
        // Reads the stored reservations, merges this one in through addReservation, and writes the
        // result back. The party key comes from reservationStage and is null when no stage is
        // given.
        sharedPrefs.saveReservation(
            sharedPrefs.getReservation().addReservation(
                reservation = reservation,
                partyKey = reservationStage?.partyKey,
                hasMultipleReservation = isReservationsLimitEnable
            )
        )
    }

    /**
     * A null receiver becomes 0f, and then the string round trip yields 0.0.
     */
    private fun Float?.toExactDouble() : Double = (this ?: 0f).toString().toDouble()

    /**
     * Uses the system default zone, so the same LocalDateTime maps to different instants on
     * devices in different zones.
     */
    private fun LocalDateTime.toJavaDate() : Date = Date.from(this.atZone(ZoneId.systemDefault()).toInstant())

    /**
     * These strings are the exact event, property and attribute names sent to Braze; changing one
     * renames what is recorded.
     */
    companion object {
        //    custom attributes
        private const val CUSTOM_DATA_DINE_REWARDS_MEMBER = "dine_rewards"
        private const val CUSTOM_DATA_LOCATION_SERVICES = "location_service"
        private const val BACKGROUND_LOCATION_SERVICE = "background_location_service"
        private const val ATT_ACCEPTED_STATUS = "att_accepted_status"
        private const val DIGITAL_WALLETS = "digital_wallets"

        //    braze events
        private const val NATIVE_LOGIN = "native_login"
        private const val NATIVE_SIGN_UP = "native_sign_up"
        private const val CHECKOUT_STEP_OLO_PAY = "checkout_step_olo_pay"
        private const val CHECKOUT_STEP_NON_OLO_PAY = "checkout_step_non_olo_pay"
        private const val DIFFERENT_TIME_ZONE_LOCATION_VIEW = "different_time_zone_location_view"
        private const val FIRST_ITEM_EVENT = "first_item_added"
        private const val ITEM_ID = "product_id"
        private const val HANDOFF_METHOD = "handoff_method"
        private const val NEW_CUSTOMIZE_IT_SURVEY = "new_customize_it_survey"
        private const val GOOGLE_PAY_PURCHASE = "google_pay_purchase"
        private const val UNAVAILABLE_CURBSIDE_LOCATION_SELECTED = "unavailable_curbside_location_selected"

        //    radar events
        private const val RADAR_IAM_EVENT = "radar_iam_event"
        private const val RADAR_STORE_NAME = "radar_store_name"
        private const val RADAR_STORE_ID = "radar_store_id"
        private const val RADAR_STORE_ADDRESS = "radar_store_address"
        private const val RADAR_STORE_TAG = "radar_store_tag"
        private const val RADAR_STORE_FRANCHISE = "radar_store_franchise"

        // Used as the alias label in initializeBraze and exposed through radarAliasName, so both
        // see the same value.
        private const val RADAR_ALIAS = "radarAlias"

        /*olo pay events*/
        private const val OLO_PAY_SAVED_CC_EVENT = "olo_pay_saved_cc"
        private const val OLO_PAY_NOT_SAVED_CC_EVENT = "olo_pay_not_saved_cc"

        private const val DELIVERY_METHOD_CLICK = "delivery_method_click"
        private const val WAITLIST_SIGNUP_SUCCESS = "waitlist_signup_success"
        private const val SPECIAL_RESERVATION_SIGNUP_SUCCESS = "special_reservation_signup_success"

        /*registration success*/
        private const val DR_REGISTRATION_EVENT = "dr_registration"
    }

    /**
     * These are the three states sendCustomLocationData moves between. It leaves UNSENT on the
     * first call and afterwards switches between GRANTED and REVOKED only when the permission
     * changes.
     */
    sealed class CustomLocationState {
        data object UNSENT : CustomLocationState()

        data object GRANTED : CustomLocationState()

        data object REVOKED : CustomLocationState()
    }
}
