/*
 * Declares the app's Braze operations without fixing how they run. Most members are non-suspending
 * calls that return nothing and report a user state or an event, some carrying store, basket or
 * profile details. Content cards arrive as a StateFlow of ContentCardData, alongside calls that
 * request an update, register an observer and log impressions and clicks by id string. Suspending
 * calls delete a user and create or delete message schedules, each returning an ApiResult.
 */
package com.normerio.services.braze

import com.normerio.domain.model.BasketProduct
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.ProductCategories
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.braze.ContentCardData
import com.normerio.domain.model.braze.CreateSchedule
import com.normerio.domain.model.braze.DeleteUserBraze
import com.normerio.domain.model.braze.MessageSchedule
import com.normerio.domain.model.reservation.Reservation
import com.normerio.network.bodyhelpers.braze.CreateScheduleBody
import com.normerio.network.bodyhelpers.braze.DeleteScheduleBody
import com.normerio.network.bodyhelpers.braze.DeleteUserBrazeBody
import com.normerio.network.retrofit.ApiResult
import kotlinx.coroutines.flow.StateFlow
import java.time.LocalDateTime

interface BrazeService {

    val deviceId: String
    val radarAliasName: String
    fun initializeBraze()
    fun revokeAuthorization()
    fun setUserAuthorized()
    fun signUpSuccessEvent()
    fun nativeSignUpSuccessEvent()
    fun nativeLogin()
    /**
     * Because this is a StateFlow, it always holds a current list, so a new collector gets the
     * latest cards at once and then every later change.
     */
    fun contentCards(): StateFlow<List<ContentCardData>>
    fun sendAuthorizedUserStandardData(userid: String, details: UserProfileDetails)
    fun sendUnauthorizedUserStandardData()
    fun sendInitialItemAddedEvent(name: String, method: HandOffType)
    /**
     * Every store field is nullable, so callers may send this event with partial location details.
     */
    fun sendUserJoinedRestaurantLocationEvent(
        storeName: String?,
        storeId: String?,
        storeAddress: String?,
        storeTag: String?,
        storeFranchise: String?
    )

    fun sendNewCustomizeItSurveyEvent()
    fun sendCheckoutStepOloPayEvent()
    fun sendCheckoutStepNonOloPayEvent()
    fun sendPurchaseEvent(
        basketTotal: Float,
        timePlaced: LocalDateTime,
        readyTime: LocalDateTime,
        basketProducts: List<BasketProduct>,
        categories: ProductCategories?
    )

    fun sendUnavailableCurbsideLocationSelectedEvent()
    fun sendDifferentTimeZoneLocationEvent()
    fun sendCustomLocationData()
    fun sendGooglePayPurchaseEvent()
    fun setEventDeliveryMethodClick()
    fun setEventReservationSignupSuccess()
    fun setEventDorveToSignupSuccess()
    fun setEventUserHasSavedCreditCards()
    fun setEventUserHasNotSavedCreditCards()

    /**
     * Suspends, so it must be called from a coroutine; the outcome comes back wrapped in
     * ApiResult.
     */
    suspend fun deleteUserBraze(deleteUserBrazeBody: DeleteUserBrazeBody): ApiResult<DeleteUserBraze>

    fun requestContentCardUpdate()

    fun registerContentCardsObserver()

    fun logContentCardImpression(idString: String)

    fun logContentCardClicked(idString: String)

    /**
     * reservationStage defaults to null, but the following hasMultipleReservation has no default,
     * so a caller that omits reservationStage must pass hasMultipleReservation by name.
     */
    suspend fun createSchedule(
        reservation: Reservation,
        createScheduleBody: CreateScheduleBody,
        reservationStage: Reservation? =  null,
        hasMultipleReservation: Boolean
    ): ApiResult<CreateSchedule>

    suspend fun createScheduleDorveTo(
        createScheduleBody: CreateScheduleBody
    ): ApiResult<CreateSchedule>

    suspend fun deleteSchedule(
        deleteScheduleBody: DeleteScheduleBody
    ): ApiResult<MessageSchedule>
}
