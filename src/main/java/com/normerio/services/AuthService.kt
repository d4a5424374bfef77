/*
 * Defines the account flows: password login, MFA login and code sending, sign-up, password reset
 * and token refresh, each a suspend call whose outcome is wrapped in ApiResult. Resuming and
 * revoking authorization sit beside them; resume returns a nullable provider instead of an
 * ApiResult.
 */
package com.normerio.services

import com.normerio.domain.model.LoginModel
import com.normerio.domain.model.SendMfaModel
import com.normerio.domain.model.SignUpModel
import com.normerio.domain.model.UserCredentialsProvider
import com.normerio.network.bodyhelpers.ForgotPasswordBody
import com.normerio.network.bodyhelpers.login.LoginBody
import com.normerio.network.bodyhelpers.login.MfaBody
import com.normerio.network.bodyhelpers.login.RefreshTokenBody
import com.normerio.network.bodyhelpers.signup.SignUpBody
import com.normerio.network.retrofit.ApiResult

interface AuthService {

    suspend fun login(
        loginBody: LoginBody
    ): ApiResult<LoginModel>

    /**
     * MFA login and token refresh return the same LoginModel as a password login, so callers can
     * treat all three results alike.
     */
    suspend fun loginMfa(
        mfaBody: MfaBody
    ): ApiResult<LoginModel>

    suspend fun signUp(
        signUpBody: SignUpBody
    ): ApiResult<SignUpModel>

    suspend fun forgotPassword(
        forgotPasswordBody: ForgotPasswordBody
    ): ApiResult<Unit>

    suspend fun refreshToken(
        refreshTokenBody: RefreshTokenBody
    ): ApiResult<LoginModel>

    /**
     * The delivery channel for the code is passed as a plain String.
     */
    suspend fun sendMfa(
        receivedCodeVia: String
    ): ApiResult<SendMfaModel>

    /**
     * Returns null rather than an error result when no authorization can be resumed; by default no
     * refresh is forced.
     */
    suspend fun resumeAuthorization(
        forceRefresh: Boolean = false
    ): UserCredentialsProvider?

    fun revokeAuthorization()

}
