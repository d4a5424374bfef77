/*
 * Keeps the entered address, its validation result, an error message and the send button's enabled
 * state as StateFlows the screen observes. Editing the address clears the message and enables
 * sending for any non-empty text. sendResetLink validates first, then calls the auth service in
 * viewModelScope. On success it shows a toast and leaves the screen; on failure it shows a message
 * and hides the loading indicator.
 */
package com.normerio.ui.compose.ui.nativeauth.forgotpassword

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.normerio.R
import com.normerio.domain.logic.FieldValidation
import com.normerio.domain.logic.FieldValidationType
import com.normerio.domain.logic.isEmailValid
import com.normerio.domain.logic.isValidField
import com.normerio.domain.model.ToastUiModel
import com.normerio.network.bodyhelpers.ForgotPasswordBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.AuthService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Drives the forgotten-password screen: holds the address, checks it, and asks the sign-in server to
 * send a reset link to it.
 */
class ForgotPasswordViewModel(
    app: Application,
    private val authService: AuthService,
) : BaseViewModel(app) {

    private val email = MutableStateFlow("")
    val emailFlow: StateFlow<String> = email.asStateFlow()

    /**
     * Starts as VALID, so no error shows before the first check.
     */
    private val emailValidation = MutableStateFlow(FieldValidation(FieldValidationType.VALID))
    val emailValidationFlow: StateFlow<FieldValidation> = emailValidation.asStateFlow()

    private val invalidFieldsMessage = MutableStateFlow("")
    val invalidFieldsMessageFlow: StateFlow<String> = invalidFieldsMessage.asStateFlow()

    private val sendResetLinkEnabled = MutableStateFlow(false)
    val sendResetLinkEnabledFlow: StateFlow<Boolean> = sendResetLinkEnabled.asStateFlow()

    /**
     * Clears the field through setEmailAddress, which also disables the button and clears the
     * message.
     */
    fun resetState() {
        setEmailAddress("")
        emailValidation.value = FieldValidation(FieldValidationType.VALID)
        invalidFieldsMessage.value = ""
    }

    fun setEmailAddress(emailAddress: String) {
        email.value = emailAddress
        // Only emptiness disables the button; the address format is checked on send, so a
        // malformed but non-empty address can be submitted and is rejected there.
        sendResetLinkEnabled.value = emailAddress.isNotEmpty()
        invalidFieldsMessage.value = ""
    }

    /**
     * Updates the field's validation state as a side effect and returns the same result, so
     * sendResetLink can stop early.
     */
    fun validateEmail(): Boolean {
        val isValid = email.value.isEmailValid()
        emailValidation.value = isValidField(isValid, getStringResource(R.string.invalidEmail))
        return isValid
    }

    fun sendResetLink() {
        // Validation runs before flagLoading, so an invalid address never shows the loading
        // indicator or reaches the server.
        if (!validateEmail()) {
            invalidFieldsMessage.value = getStringResource(R.string.invalidEmail)
            return
        }
        flagLoading()
        viewModelScope.launch {
            authService.forgotPassword(ForgotPasswordBody(email.value))
                .onSuccess {
                    nativeAuthAnalytics.forgotPasswordSuccessEvent()
                    normerioController.showToast(
                        ToastUiModel(getStringResource(R.string.forgot_password_sent), email.value, isSuccess = true)
                    )
                    navigateToFallback()
                }
                .onError { error ->
                    if (error is ApiResult.Failure.AuthSignInError) {
                        nativeAuthAnalytics.forgotPasswordErrorEvent(error.errorKey)
                    }
                    invalidFieldsMessage.value = getStringResource(R.string.forgot_password_failed)
                    hideLoading()
                }
        }
    }

    fun goToSignIn() = navigateToFallback()

    fun close() = navigateToAuthDestination()
}
