/*
 * Sends each AuthApiClient request through one of BaseRepo's safe-call wrappers and, for all but
 * forgotPassword, maps the payload with transformData into a domain model inside ApiResult. login,
 * loginMfa and refreshToken share safeAuthSignInApiCall, signUp uses safeAuthSignUpApiCall, and
 * the rest use safeAuthApiCall. AuthRepo itself keeps only the injected client.
 */
package com.normerio.repo

import com.normerio.domain.model.LoginModel
import com.normerio.domain.model.MfaModel
import com.normerio.domain.model.SendMfaModel
import com.normerio.domain.model.SignUpModel
import com.normerio.network.bodyhelpers.ForgotPasswordBody
import com.normerio.network.bodyhelpers.login.LoginBody
import com.normerio.network.bodyhelpers.login.MfaBody
import com.normerio.network.bodyhelpers.login.RefreshTokenBody
import com.normerio.network.bodyhelpers.login.SendMfaBody
import com.normerio.network.bodyhelpers.signup.SignUpBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.AuthApiClient
import com.normerio.network.retrofit.transformData
import com.normerio.network.transform.transformListLoginMfa
import com.normerio.network.transform.transformLogin
import com.normerio.network.transform.transformSendMfa
import com.normerio.network.transform.transformSignUp

/**
 * The injected client is the only field here, and every method hands it exactly one request.
 */
class AuthRepo(
    private val apiClientAuth: AuthApiClient,
) : BaseRepo() {
    /**
     * There is no transformData step, so the result carries only Unit.
     */
    suspend fun forgotPassword(forgotPasswordBody: ForgotPasswordBody): ApiResult<Unit> {
        return safeAuthApiCall {
            apiClientAuth.forgotPassword(forgotPasswordBody)
        }
    }

    /**
     * The same mfaToken string is also taken by sendMfa and loginMfa.
     */
    suspend fun listMfaType(mfaToken: String): ApiResult<List<MfaModel>> {
        return safeAuthApiCall {
            apiClientAuth.listMfaType(mfaToken)
        }.transformData { transformListLoginMfa(it) }
    }

    suspend fun login(loginBody: LoginBody): ApiResult<LoginModel> {
        return safeAuthSignInApiCall {
            apiClientAuth.login(loginBody)
        }.transformData { transformLogin(it) }
    }

    /**
     * This uses the same sign-in wrapper and transformLogin mapping as login, so both paths yield
     * a LoginModel built the same way.
     */
    suspend fun loginMfa(
        oobCode: String,
        mfaToken: String,
        mfaBody: MfaBody
    ): ApiResult<LoginModel> {
        return safeAuthSignInApiCall {
            apiClientAuth.loginMfa(
                oobCode,
                mfaToken,
                mfaBody
            )
        }.transformData { transformLogin(it) }
    }

    /**
     * transformLogin gets the request body as well as the response, unlike in login and loginMfa.
     */
    suspend fun refreshToken(refreshTokenBody: RefreshTokenBody): ApiResult<LoginModel> {
        return safeAuthSignInApiCall {
            apiClientAuth.refreshToken(refreshTokenBody)
        }.transformData { transformLogin(it, refreshTokenBody) }
    }

    suspend fun sendMfa(mfaToken: String, mfaBody: SendMfaBody): ApiResult<SendMfaModel> {
        return safeAuthApiCall {
            apiClientAuth.sendMfa(mfaToken, mfaBody)
        }.transformData { transformSendMfa(it) }
    }

    /**
     * signUp is the only method that uses safeAuthSignUpApiCall.
     */
    suspend fun signUp(signUpBody: SignUpBody): ApiResult<SignUpModel> {
        return safeAuthSignUpApiCall {
            apiClientAuth.signUp(signUpBody)
        }.transformData { transformSignUp(it) }
    }
}
