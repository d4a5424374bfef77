/*
 * Maps authentication and sign-up DTOs into domain models, field by field. Sign-up nests two
 * mappings: app metadata wraps loyalty data, and user metadata is mapped alongside it. Login is
 * the only mapping that derives values instead of copying them.
 */
package com.normerio.network.transform

import com.normerio.domain.model.AppMetadata
import com.normerio.domain.model.LoginModel
import com.normerio.domain.model.LoyaltyData
import com.normerio.domain.model.MfaModel
import com.normerio.domain.model.SendMfaModel
import com.normerio.domain.model.SignUpModel
import com.normerio.domain.model.UserMetadata
import com.normerio.network.bodyhelpers.login.RefreshTokenBody
import com.normerio.network.dto.AppMetadataDto
import com.normerio.network.dto.LoginDto
import com.normerio.network.dto.LoyaltyDataDto
import com.normerio.network.dto.MfaDto
import com.normerio.network.dto.SendMfaDto
import com.normerio.network.dto.SignUpDto
import com.normerio.network.dto.UserMetadataDto
import java.time.LocalDateTime

/**
 * The refresh token falls back to the one in the request body, then to an empty string when both
 * are null. The expiry is turned from a relative number of seconds into an absolute device-clock
 * time taken at the moment of mapping. For example, an expiresIn of 3600 mapped at 10:00 gives
 * 11:00.
 */
fun transformLogin(dto: LoginDto, refreshTokenBody: RefreshTokenBody? = null): LoginModel =
    LoginModel(
        accessToken = dto.accessToken,
        refreshToken = dto.refreshToken ?: refreshTokenBody?.refreshToken.orEmpty(),
        idToken = dto.idToken,
        scope = dto.scope,
        expiresIn = LocalDateTime.now().plusSeconds(dto.expiresIn.toLong()),
        tokenType = dto.tokenType,
    )

/**
 * Maps each entry in order, so the result has the same size and order as the input.
 */
fun transformListLoginMfa(listMfa: List<MfaDto>): List<MfaModel> =
    listMfa.map { mfa ->
        MfaModel(
            mfa.id,
            mfa.authenticatorType,
            mfa.active,
            mfa.oobChannel,
            mfa.name,
        )
    }

/**
 * Passes its three fields positionally, so their order must match the SendMfaModel constructor.
 */
fun transformSendMfa(sendMfaDto: SendMfaDto) = SendMfaModel(
    sendMfaDto.challengeType,
    sendMfaDto.oobCode,
    sendMfaDto.bindingMethod,
)

fun transformLoyaltyData(
    dto: LoyaltyDataDto,
): LoyaltyData = LoyaltyData(
    cheetahMemberId = dto.cheetahMemberId,
    cheetahUserCreated = dto.cheetahUserCreated,
)

fun transformAppMetadata(
    dto: AppMetadataDto
): AppMetadata = AppMetadata(
    transformLoyaltyData(dto.loyaltyData)
)

fun transformUserMetadata(
    dto: UserMetadataDto
): UserMetadata = UserMetadata(
    dto.givenName,
    dto.familyName,
)

fun transformSignUp(dto: SignUpDto): SignUpModel = SignUpModel(
    userId = dto.userId,
    email = dto.email,
    emailVerified = dto.emailVerified,
    username = dto.username,
    appMetadata = transformAppMetadata(dto.appMetadata),
    userMetadata = transformUserMetadata(dto.userMetadata),
)
