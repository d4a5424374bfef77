/*
 * Declares one service contract covering loyalty rewards and restaurant reservations. The
 * parameterless getters hand out read-only StateFlows that hold the current loyalty and
 * reservation state. Each suspend function performs one request and returns an ApiResult, so a
 * caller can handle that call's success or failure while also observing the flows. The two setters
 * and clear are the remaining non-suspend members, and they are the writers of that state.
 */
package com.normerio.services

import com.normerio.domain.logic.OptInResult
import com.normerio.domain.model.ClaimInfo
import com.normerio.domain.model.Registration
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.loyalty.ClaimVisit
import com.normerio.domain.model.loyalty.LoyaltyHistory
import com.normerio.domain.model.loyalty.TimeSlots
import com.normerio.domain.model.loyalty.WalletReward
import com.normerio.domain.model.reservation.Reservation
import com.normerio.domain.model.reservation.RestaurantLocation
import com.normerio.domain.model.dorveto.EventDetails
import com.normerio.domain.model.dorveto.SpecialEvent
import com.normerio.domain.model.dorveto.DorveTo
import com.normerio.network.bodyhelpers.RegisterInfoBody
import com.normerio.network.bodyhelpers.reservation.ReservationBody
import com.normerio.network.bodyhelpers.reservation.ShareReservationBody
import com.normerio.network.bodyhelpers.reservation.DorveToBodyTMS
import com.normerio.network.retrofit.ApiResult
import java.time.LocalDateTime
import kotlinx.coroutines.flow.StateFlow

interface LoyaltyService {

    /**
     * The only member declared to set this flag is setReservationValueFlow, which takes no value.
     */
    fun isReservationFlow(): StateFlow<Boolean>

    /**
     * Paired with setReservationModifyValueFlow, which accepts any Boolean, so this flag can move
     * in both directions.
     */
    fun isReservationModifyFlow(): StateFlow<Boolean>

    fun rewardsWalletFlow(): StateFlow<List<WalletReward>>

    /**
     * Nullable, so collectors must handle a state with no known count as well as a real count of
     * 0.
     */
    fun userCurrentPoints(): StateFlow<Int?>

    /**
     * Carries a LoyaltyCallState rather than the history itself, so observers can tell the outcome
     * of the last call apart from its data.
     */
    fun loyaltyHistoryFlow(): StateFlow<LoyaltyCallState>

    /**
     * Null means no slots are held.
     */
    fun timeSlotsFlow(): StateFlow<TimeSlots?>

    // How many points until the user can redeem a reward.
    fun pointsUntilUserReward(): StateFlow<Int>

    /**
     * Nullable like maximumPointsFlow, so a reward value and a points cap may both be absent.
     */
    fun rewardValueFlow(): StateFlow<Double?>

    fun maximumPointsFlow(): StateFlow<Int?>

    /**
     * Returns the ApiResult itself, so the caller can check this fetch's outcome without waiting
     * on the flows.
     */
    suspend fun updateRewardsFlows(emailAddress: String, source: String, currentBrand: String): ApiResult<LoyaltyHistory>

    suspend fun mailingListSignup(registerInfoBody: RegisterInfoBody): ApiResult<Registration>

    suspend fun registerGuestUser(userProfileDetails: UserProfileDetails, source: String): ApiResult<OptInResult>

    suspend fun getTimeSlotsByRestaurant(extRef: String, currentDate: LocalDateTime, partySize: String): ApiResult<TimeSlots>

    suspend fun getSpecialEvents(conceptCode: String, unitId: String): ApiResult<List<SpecialEvent>>

    suspend fun getEventDetails(conceptCode: String, unitId: String, eventId: String): ApiResult<EventDetails>

    suspend fun getLocations(locationCode: String): ApiResult<RestaurantLocation>

    suspend fun getWaitTime(conceptId: String, unitId: String): ApiResult<String>

    /**
     * The four store fields default to null, and overrides inherit these defaults, so callers may
     * pass only the body, unitId and conceptCode.
     */
    suspend fun confirmDorveTo(
        dorveToBodyTMS:  DorveToBodyTMS,
        unitId: String,
        conceptCode: String,
        storeName: String? = null,
        address: String? = null,
        telephone: String? = null,
        storeId: Long? = null
    ): ApiResult<DorveTo>

    suspend fun checkReservation(checkReservationBody: ReservationBody): ApiResult<Reservation>

    suspend fun confirmReservation(confirmReservationBody: ReservationBody): ApiResult<Reservation>

    suspend fun cancelReservationConfirmation(cancelReservationBody: Reservation): ApiResult<Reservation>

    suspend fun shareReservationConfirmation(shareReservationBody: ShareReservationBody): ApiResult<Boolean>

    suspend fun claimVisit(claimInfo: ClaimInfo): ApiResult<ClaimVisit>

    suspend fun deleteUser(printedCardNumber: String): ApiResult<Boolean>

    /**
     * Takes no argument, so the value it writes is fixed by the implementation.
     */
    fun setReservationValueFlow()

    fun setReservationModifyValueFlow(value: Boolean)

    /**
     * Resets the held loyalty state.
     */
    fun clear()
}
