/*
 * Implements the loyalty and reservation service over LoyaltyRepo, ReservationRepo and
 * NormerioSharedPrefs. Most suspend methods forward their arguments to a repository and return its
 * ApiResult untouched. updateRewardsFlows is the one call that writes loyalty data into the
 * private MutableStateFlows, which the getters expose as read-only StateFlows. clear resets most
 * of those flows and wipes the stored loyalty points in shared preferences.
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
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.network.bodyhelpers.RegisterInfoBody
import com.normerio.network.bodyhelpers.reservation.ReservationBody
import com.normerio.network.bodyhelpers.reservation.ShareReservationBody
import com.normerio.network.bodyhelpers.reservation.DorveToBodyTMS
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.transformData
import com.normerio.repo.LoyaltyRepo
import com.normerio.repo.reservation.ReservationRepo
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LoyaltyServiceImpl(
    private val loyaltyRepo: LoyaltyRepo,
    private val reservationRepo: ReservationRepo,
    private val normerioSharedPrefs: NormerioSharedPrefs
) : LoyaltyService {

    /**
     * Null until a successful history fetch supplies pointsRewardAmount, and clear sets it back to
     * null.
     */
    private val rewardValueFlow: MutableStateFlow<Double?> = MutableStateFlow(null)

    /**
     * Written only from a successful history fetch.
     */
    private val maximumPointsLimitFlow: MutableStateFlow<Int?> = MutableStateFlow(null)

    /**
     * Starts as FETCHING so observers see a pending state before the first updateRewardsFlows
     * finishes. It later becomes SUCCESS, FAILED, or UNAUTHORIZED after clear.
     */
    private val loyaltyHistoryFlow: MutableStateFlow<LoyaltyCallState> = MutableStateFlow(LoyaltyCallState.FETCHING)

    /**
     * Holds an empty list rather than null when there is no data.
     */
    private val rewardsWalletFlow: MutableStateFlow<List<WalletReward>> = MutableStateFlow(emptyList())

    /**
     * Non-null, so pointsUntilUserReward has a number before any fetch. It starts at
     * DEFAULT_POINTS_UNTIL_REWARD (350) and clear restores it.
     */
    private val remainingPointsFlow: MutableStateFlow<Int> = MutableStateFlow(DEFAULT_POINTS_UNTIL_REWARD)

    /**
     * Starts at 0, but clear sets it to null, so the initial state and the cleared state differ.
     */
    private val userPointsFlow: MutableStateFlow<Int?> = MutableStateFlow(0)

    /**
     * getTimeSlotsByRestaurant returns its result directly and does not write here.
     */
    private val timeSlots: MutableStateFlow<TimeSlots?> = MutableStateFlow(null)

    private val isReservationFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val isReservationModifyFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * The repo result passes through also unchanged, so the caller receives the same ApiResult
     * that fed the flows.
     */
    override suspend fun updateRewardsFlows(emailAddress: String, source: String, currentBrand: String): ApiResult<LoyaltyHistory> {
        return loyaltyRepo.getLoyaltyHistory(emailAddress, source, currentBrand).also { result ->
            when (result) {
                is ApiResult.Success -> {
                    // The state flips to SUCCESS before the other flows are written. A collector
                    // reacting to SUCCESS may therefore still read the previous wallet or points
                    // values for a moment.
                    loyaltyHistoryFlow.value = LoyaltyCallState.SUCCESS(history = result.data)
                    rewardsWalletFlow.value = result.data.walletRewards
                    userPointsFlow.value = result.data.userPointsCount
                    // Replaces the default. For example, a history reporting 120 points until a
                    // reward turns 350 into 120.
                    remainingPointsFlow.value = result.data.pointsUntilReward
                    maximumPointsLimitFlow.value = result.data.maximumPointsLimit
                    rewardValueFlow.value = result.data.pointsRewardAmount
                }
                is ApiResult.Failure -> {
                    // Only the call state changes here, so the wallet, points, cap and reward
                    // value keep whatever they held before.
                    loyaltyHistoryFlow.value = LoyaltyCallState.FAILED
                }
            }
        }
    }

    override suspend fun mailingListSignup(registerInfoBody: RegisterInfoBody): ApiResult<Registration> {
        return loyaltyRepo.signupForEmails(registerInfoBody = registerInfoBody)
    }

    override suspend fun registerGuestUser(userProfileDetails: UserProfileDetails, source: String): ApiResult<OptInResult> {
        // Forwards to brareZaOptIn with named arguments.
        return loyaltyRepo.brareZaOptIn(userProfileDetails = userProfileDetails, source = source)
    }

    override suspend fun getTimeSlotsByRestaurant(
        extRef: String,
        currentDate: LocalDateTime,
        partySize: String,
    ): ApiResult<TimeSlots> {
        // The slots are returned to the caller and not stored in timeSlots.
        return reservationRepo.getTimeSlotsByRestaurant(extRef, currentDate, partySize)
    }

    override suspend fun getSpecialEvents(conceptCode: String, unitId: String): ApiResult<List<SpecialEvent>> {
        return reservationRepo.getSpecialEvents(conceptCode, unitId)
    }

    override suspend fun getEventDetails(
        conceptCode: String,
        unitId: String,
        eventId: String,
    ): ApiResult<EventDetails> {
        return reservationRepo.getEventDetails(conceptCode, unitId, eventId)
    }

    override suspend fun getLocations(locationCode: String): ApiResult<RestaurantLocation> {
        return reservationRepo.getLocations(locationCode = locationCode)
    }

    override suspend fun getWaitTime(conceptId: String, unitId: String): ApiResult<String> {
        return reservationRepo.getWaitTime(conceptId, unitId)
    }

    /**
     * The override repeats no defaults, so the interface's null defaults apply.
     */
    override suspend fun confirmDorveTo(
        dorveToBodyTMS: DorveToBodyTMS,
        unitId: String,
        conceptCode: String,
        storeName: String?,
        address: String?,
        telephone: String?,
        storeId: Long?,
    ): ApiResult<DorveTo> {
        // Arguments are passed by position. storeName, address and telephone are all String?, so
        // reordering them here or in the repo signature would mix them up without a compile error.
        return reservationRepo.confirmSpecialEvent(
            dorveToBodyTMS,
            unitId,
            conceptCode,
            storeName,
            address,
            telephone,
            storeId
        )
    }

    override suspend fun checkReservation(checkReservationBody: ReservationBody): ApiResult<Reservation> {
        return reservationRepo.checkReservation(checkReservationBody)
    }

    override suspend fun confirmReservation(confirmReservationBody: ReservationBody): ApiResult<Reservation> {
        return reservationRepo.confirmReservation(confirmReservationBody)
    }

    override suspend fun cancelReservationConfirmation(cancelReservationBody: Reservation): ApiResult<Reservation> {
        return reservationRepo.cancelReservationConfirmation(cancelReservationBody)
    }

    override suspend fun shareReservationConfirmation(shareReservationBody: ShareReservationBody): ApiResult<Boolean> {
        return reservationRepo.shareReservationConfirmation(shareReservationBody)
    }

    override suspend fun claimVisit(claimInfo: ClaimInfo): ApiResult<ClaimVisit> {
        return loyaltyRepo.claimVisit(claimInfo = claimInfo)
    }

    /**
     * Passes the repo result through transformData with an identity lambda.
     */
    override suspend fun deleteUser(printedCardNumber: String): ApiResult<Boolean> = loyaltyRepo
        .deleteUser(printedCardNumber)
        .transformData { it }

    /**
     * Only ever writes true. No member of this class, including clear, writes it back to false.
     */
    override fun setReservationValueFlow() {
        isReservationFlow.value = true
    }

    /**
     * Unlike setReservationValueFlow, this can set the flag to either value.
     */
    override fun setReservationModifyValueFlow(value: Boolean) {
        isReservationModifyFlow.value = value
    }

    /**
     * The getters return the mutable flows upcast to StateFlow, so callers cannot assign values
     * through the declared type.
     */
    override fun rewardsWalletFlow(): StateFlow<List<WalletReward>> {
        return rewardsWalletFlow
    }

    override fun userCurrentPoints(): StateFlow<Int?> {
        return userPointsFlow
    }

    override fun loyaltyHistoryFlow(): StateFlow<LoyaltyCallState> {
        return loyaltyHistoryFlow
    }

    override fun timeSlotsFlow(): StateFlow<TimeSlots?> {
        return timeSlots
    }

    override fun isReservationFlow(): StateFlow<Boolean> {
        return isReservationFlow
    }

    override fun isReservationModifyFlow(): StateFlow<Boolean> {
        return isReservationModifyFlow
    }

    override fun pointsUntilUserReward(): StateFlow<Int> {
        return remainingPointsFlow
    }

    override fun rewardValueFlow(): StateFlow<Double?> {
        return rewardValueFlow
    }

    override fun maximumPointsFlow(): StateFlow<Int?> {
        return maximumPointsLimitFlow
    }

    /**
     * Resets the loyalty flows and then deletes the persisted points. The history state goes to
     * UNAUTHORIZED rather than back to FETCHING.
     */
    override fun clear() {
        rewardsWalletFlow.value = emptyList()
        // Set to null, not the 0 used at construction.
        userPointsFlow.value = null
        loyaltyHistoryFlow.value = LoyaltyCallState.UNAUTHORIZED
        // Restores 350 so the countdown has a non-null value again.
        remainingPointsFlow.value = DEFAULT_POINTS_UNTIL_REWARD
        rewardValueFlow.value = null

        // Runs after the in-memory reset so the stored points are cleared too.
        normerioSharedPrefs.clearUserLoyaltyPoints()
    }
}

/**
 * Top-level constant of 350, used as both the initial value and the reset value of the
 * points-until-reward flow.
 */
const val DEFAULT_POINTS_UNTIL_REWARD = 350
