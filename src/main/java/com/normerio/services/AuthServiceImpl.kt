/*
 * Wraps AuthRepo calls for login, multi-factor login, token refresh, password reset and sign-up,
 * and post-processes their results. Results from login, multi-factor login and refresh go through
 * handleLoginResult, which on success saves tokens and then authorizes the user before returning.
 * The multi-factor flow relies on shared mutable state: login stores mfaToken, sendMfa uses it and
 * stores oobCode, and loginMfa sends both, so the calls must run in that order.
 */
package com.normerio.services

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import android.app.Application
import android.content.Context
import com.normerio.domain.logic.currentUTCTime
import com.normerio.domain.model.AuthUserCredentials
import com.normerio.domain.model.LoginModel
import com.normerio.domain.model.MfaModel
import com.normerio.domain.model.SendMfaModel
import com.normerio.domain.model.SignUpModel
import com.normerio.domain.model.UserCredentialsProvider
import com.normerio.infrastructure.NativeAuthAnalyticsManager
import com.normerio.infrastructure.coroutine.ApplicationScope
import com.normerio.manager.TokenManager
import com.normerio.network.bodyhelpers.ForgotPasswordBody
import com.normerio.network.bodyhelpers.RegisterInfoBody
import com.normerio.network.bodyhelpers.login.LoginBody
import com.normerio.network.bodyhelpers.login.MfaBody
import com.normerio.network.bodyhelpers.login.RefreshTokenBody
import com.normerio.network.bodyhelpers.login.SendMfaBody
import com.normerio.network.bodyhelpers.signup.SignUpBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onMfaError
import com.normerio.network.retrofit.onSuccess
import com.normerio.repo.AuthRepo
import resources.StringResIds
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AuthServiceImpl(
    applicationScope: ApplicationScope,
    private val repo: AuthRepo,
    private val application: Application,
) : AuthService, KoinComponent {

    private val context: Context
        get() = application.applicationContext

    var applicationScope: CoroutineScope = applicationScope.get()
    val tokenManager: TokenManager by inject()

    /**
     * Both start empty and are only set by login and sendMfa; loginMfa sends whatever values they
     * currently hold.
     */
    var mfaToken = ""
    var oobCode = ""
    private val loyaltyService: LoyaltyService by inject()
    private var mfaModel: MfaModel? = null

    /**
     * Suspends the caller until the coroutine launched on the application scope resumes it; any
     * non-Success listing result becomes a "Mfa type not found" failure, so the original error is
     * not passed on.
     */
    private suspend fun handleListMfaMfaResult(
        it: ApiResult<List<MfaModel>>,
        receivedCodeVia: String,
    ): ApiResult<SendMfaModel> = suspendCoroutine { continuation ->
        applicationScope.launch {
            when (it) {
                is ApiResult.Success -> continuation.resume(sendMfaRequest(
                    receivedCodeVia,
                    it.data,
                ))
                else -> continuation.resume(ApiResult.Failure.GeneralFailure(
                    "Mfa type not found"
                ))
            }
        }
    }

    override suspend fun forgotPassword(forgotPasswordBody: ForgotPasswordBody): ApiResult<Unit> =
        repo.forgotPassword(forgotPasswordBody)

    /**
     * The MFA token is captured from the error metadata before handleLoginResult runs; non-success
     * results still pass through unchanged.
     */
    override suspend fun login(loginBody: LoginBody): ApiResult<LoginModel> =
        repo.login(loginBody)
            .onMfaError { meta -> mfaToken = meta.mfaToken }
            .handleLoginResult()

    override suspend fun loginMfa(mfaBody: MfaBody): ApiResult<LoginModel> =
        repo.loginMfa(oobCode, mfaToken, mfaBody).handleLoginResult()

    /**
     * One analytics event is recorded per outcome before the shared result handling.
     */
    override suspend fun refreshToken(refreshTokenBody: RefreshTokenBody): ApiResult<LoginModel> =
        repo.refreshToken(refreshTokenBody)
            .onSuccess { nativeAuthService.refreshTokenSuccessEvent() }
            .onError { nativeAuthService.refreshTokenErrorEvent() }
            .handleLoginResult()

    /**
     * Returns null when there is no stored login model or its access token is null or empty; a
     * missing id token becomes an empty string.
     */
    override suspend fun resumeAuthorization(forceRefresh: Boolean): UserCredentialsProvider? {
        return tokenManager.getLoginModel(forceRefresh)?.run {
            val token = accessToken.orEmpty()
            if (token.isNotEmpty())
                AuthUserCredentials(token, idToken ?: "")
            else null
        }
    }

    override fun revokeAuthorization() {
        tokenManager.clearToken()
    }

    /**
     * Lists MFA types with the token saved by the last login, so calling this before login sends
     * an empty token.
     */
    override suspend fun sendMfa(receivedCodeVia: String) =
        repo.listMfaType(mfaToken).let { result: ApiResult<List<MfaModel>> ->
            handleListMfaMfaResult(result, receivedCodeVia)
        }

    private suspend fun sendMfaRequest(
        receivedCodeVia: String,
        listMfa: List<MfaModel>,
    ): ApiResult<SendMfaModel> {
        // Keeps the first model whose channel equals receivedCodeVia; if several share that
        // channel, only the first is used, and the field is overwritten on each call.
        mfaModel = listMfa.firstOrNull { it.oobChannel == receivedCodeVia }
        if (mfaModel == null) return ApiResult.Failure.GeneralFailure("Mfa type not found")
        return repo.sendMfa(mfaToken, SendMfaBody(mfaModel!!.id)).onSuccess { sendMfaModel ->
            oobCode = sendMfaModel.oobCode
        }
    }

    /**
     * The sign-up result is returned right away; the mailing-list request runs afterwards on the
     * application scope and its outcome is not reported back.
     */
    override suspend fun signUp(signUpBody: SignUpBody): ApiResult<SignUpModel> =
        repo.signUp(signUpBody).onSuccess {
            applicationScope.launch {
                loyaltyService.mailingListSignup(requestSignupForEmail(signUpBody))
            }
        }

    /**
     * The mailingListNumber string resource must parse as an Int, otherwise toInt throws
     * NumberFormatException; the sign-up email is passed in two positions.
     */
    internal fun requestSignupForEmail(signUpBody: SignUpBody): RegisterInfoBody =
        RegisterInfoBody(
            context.getString(StringResIds.mailingListNumber).toInt(),
            context.getString(StringResIds.mailingListText),
            signUpBody.firstName, signUpBody.lastName, null, null,
            null, null, signUpBody.email, true, signUpBody.phoneNumber,
            false, signUpBody.email, currentUTCTime())

    private val nativeAuthService: NativeAuthAnalyticsManager by inject()

    // Saves the tokens and authorizes the user on the application scope before handing the result back.
    private suspend fun ApiResult<LoginModel>.handleLoginResult(): ApiResult<LoginModel> =
        suspendCoroutine { continuation ->
            applicationScope.launch {
                val loginResult = this@handleLoginResult
                if (loginResult is ApiResult.Success) {
                    // Waiting here makes the tokens saved before authorizeUser runs, so
                    // authorization sees the new tokens.
                    async { tokenManager.saveTokens(loginResult.data) }.await()
                    normerioUserAuthService.authorizeUser()
                }
                // Resumed for both success and failure, so the caller always gets the original
                // result back.
                continuation.resume(loginResult)
            }
        }

    val normerioUserAuthService: NormerioUserAuthService by inject()
}
