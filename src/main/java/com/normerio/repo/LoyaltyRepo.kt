/*
 * Sends loyalty and email-signup requests and turns each response into a domain result. Every
 * request runs inside safeLoyaltyApiCall from BaseRepo and, except the opt-in, is passed to
 * transformData with a mapper from the transform package. The opt-in instead starts work on the
 * application scope and hands its outcome back to the suspended caller through a continuation. The
 * class keeps no state beyond the two API clients and that scope, so calls need no set order.
 */
package com.normerio.repo

import com.normerio.domain.logic.OptInResult
import com.normerio.domain.logic.resolveCustomerOptIn
import com.normerio.domain.model.ClaimInfo
import com.normerio.domain.model.Registration
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.loyalty.ClaimVisit
import com.normerio.domain.model.loyalty.LoyaltyHistory
import com.normerio.infrastructure.coroutine.ApplicationScope
import com.normerio.network.bodyhelpers.DineRewardCustomerRegistrationBody
import com.normerio.network.bodyhelpers.RegisterInfoBody
import com.normerio.network.bodyhelpers.VisitClaimRequestBody
import com.normerio.network.dto.RegistrationDto
import com.normerio.network.dto.loyalty.ClaimVisitDto
import com.normerio.network.dto.loyalty.LoyaltyHistoryDto
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.LoyaltyApiClient
import com.normerio.network.retrofit.MessagingHubClient
import com.normerio.network.retrofit.transformData
import com.normerio.network.transform.transformLoyaltyHistoryDto
import com.normerio.network.transform.transformRegistration
import com.normerio.network.transform.transformationClaimVisit
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LoyaltyRepo(
    private val apiClientLoyalty: LoyaltyApiClient,
    private val apiClientMessagingHub: MessagingHubClient,
    applicationScope: ApplicationScope
) : BaseRepo() {

    /**
     * The constructor parameter of the same name is the wrapper; this field keeps only the scope
     * returned by get(), which brareZaOptIn launches into.
     */
    private val applicationScope = applicationScope.get()

    /**
     * Every ClaimInfo field is read with a safe call, so a null claimInfo still sends a request
     * whose fields are all null instead of failing here.
     */
    suspend fun claimVisit(claimInfo: ClaimInfo?) = safeLoyaltyApiCall {
        val body = VisitClaimRequestBody(
            visitDate = claimInfo?.visitDate,
            conceptCode = claimInfo?.conceptCode,
            restaurantNumber = claimInfo?.restaurantNumber,
            checkNumber = claimInfo?.checkNumber,
            checkTotalAmount = claimInfo?.checkTotalAmount,
            lastFour = claimInfo?.lastFour,
            paymentAmount = claimInfo?.paymentAmount,
            brareZaAccountNumber = claimInfo?.brareZaAccountNumber,
            source = claimInfo?.loyaltySource,
            clientOffset = claimInfo?.clientOffset,
            clientDateTime = claimInfo?.clientDateTime
        )
        apiClientLoyalty.claimVisit(body)
    }.transformData(::transformationClaimVisit)

    suspend fun deleteUser(printedCardNumber: String) = safeLoyaltyApiCall {
        // The identity mapper passes the delete response through transformData without reshaping
        // it.
        apiClientLoyalty.deleteUser(printedCardNumber)
    }.transformData { it }

    // The registration runs in the application scope so it completes even if the caller is cancelled.
    suspend fun brareZaOptIn(
        userProfileDetails: UserProfileDetails,
        source: String
    ): ApiResult<OptInResult> = suspendCoroutine { cont ->
        applicationScope.launch {
            // resolveCustomerOptIn reduces the wrapped registration response to an OptInResult,
            // which the branch below then inspects.
            val apiResult = resolveCustomerOptIn(safeLoyaltyApiCall {
                apiClientLoyalty.registerBrareZaCustomer(
                    DineRewardCustomerRegistrationBody(
                        email = userProfileDetails.email,
                        firstName = userProfileDetails.firstName,
                        lastName = userProfileDetails.lastName,
                        phoneNumber = userProfileDetails.phoneNumber,
                        requestDateTime = LocalDateTime.now()
                    ),
                    source
                )
            })
            // Each branch resumes the continuation once. InvalidPhoneNumber and Unknown both
            // become the same GeneralFailure message, so callers cannot tell them apart; any other
            // outcome is returned as Success.
            when (apiResult) {
                OptInResult.InvalidPhoneNumber, OptInResult.Unknown -> cont.resume(ApiResult.Failure.GeneralFailure("An unknown error has occurred."))
                else -> cont.resume(ApiResult.Success(apiResult))
            }
        }
    }

    suspend fun getLoyaltyHistory(
        email: String,
        source: String,
        currentBrand: String
    ): ApiResult<LoyaltyHistory> {
        return safeLoyaltyApiCall {
            apiClientLoyalty.getLoyaltyHistory(
                email = email,
                source = source
            )
        }.transformData {
            // currentBrand is never sent to the API; it is only handed to the mapper along with
            // the history DTO.
            transformLoyaltyHistoryDto(it, currentBrand)
        }
    }

    suspend fun signupForEmails(registerInfoBody: RegisterInfoBody): ApiResult<Registration> {
        return safeLoyaltyApiCall {
            // The only call here that uses the messaging hub client, yet it is still wrapped in
            // the same safeLoyaltyApiCall.
            apiClientMessagingHub.signupForEmails(registerInfoBody = registerInfoBody)
        }.transformData {
            transformRegistration(it)
        }
    }
}
