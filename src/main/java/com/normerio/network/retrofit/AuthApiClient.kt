/*
 * Declares the Retrofit endpoints for authentication: password reset, sign-up, login, the
 * multi-factor steps and session token refresh. Each call suspends and returns the raw Response,
 * so HTTP error statuses reach the caller as values rather than exceptions. The MFA calls carry
 * the mfa_token as a request header.
 */
package com.normerio.network.retrofit

import com.normerio.network.bodyhelpers.ForgotPasswordBody
import com.normerio.network.bodyhelpers.login.LoginBody
import com.normerio.network.bodyhelpers.login.MfaBody
import com.normerio.network.bodyhelpers.login.RefreshTokenBody
import com.normerio.network.bodyhelpers.login.SendMfaBody
import com.normerio.network.bodyhelpers.signup.SignUpBody
import com.normerio.network.dto.LoginDto
import com.normerio.network.dto.MfaDto
import com.normerio.network.dto.SendMfaDto
import com.normerio.network.dto.SignUpDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthApiClient {

    @POST("api/user/forgot-password")
    suspend fun forgotPassword(@Body forgotPasswordBody: ForgotPasswordBody): Response<Unit>

    /**
     * Completes a multi-factor login by sending the out-of-band code and the MFA token as headers,
     * and yields the same LoginDto as a plain login.
     */
    @POST("api/login/mfa")
    suspend fun loginMfa(
        @Header("oob_code") oobCode: String,
        @Header("mfa_token") mfaToken: String,
        @Body mfaBody: MfaBody
    ): Response<LoginDto>

    @POST("api/mfa")
    suspend fun sendMfa(
        @Header("mfa_token") mfaToken: String,
        @Body mfaBody: SendMfaBody
    ): Response<SendMfaDto>

    /**
     * Lists MFA options using only the MFA token header, with no body.
     */
    @GET("api/mfa")
    suspend fun listMfaType(@Header("mfa_token") mfaToken: String): Response<List<MfaDto>>

    @POST("api/login")
    suspend fun login(@Body loginBody: LoginBody): Response<LoginDto>

    @POST("api/signup")
    suspend fun signUp(@Body signUpBody: SignUpBody): Response<SignUpDto>

    @POST("api/session/refresh-token")
    suspend fun refreshToken(@Body refreshTokenBody: RefreshTokenBody): Response<LoginDto>
}
