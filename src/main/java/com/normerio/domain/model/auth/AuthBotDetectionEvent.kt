/*
 * Bot-detection events for sign-in and sign-up, made Parcelable so they can be passed in a Bundle,
 * each carrying an AuthDestinationType that defaults to ALTERNATE_AUTH.
 */
package com.normerio.domain.model.auth

import android.os.Parcelable
import com.normerio.domain.model.AuthDestinationType
import kotlinx.parcelize.Parcelize

sealed class AuthBotDetectionEvent : Parcelable {
    @Parcelize
    data class AuthSignInEvent(val isContactInfoFlow: AuthDestinationType = AuthDestinationType.ALTERNATE_AUTH) : AuthBotDetectionEvent()
    @Parcelize
    data class AuthSignUpEvent(val isContactInfoFlow: AuthDestinationType = AuthDestinationType.ALTERNATE_AUTH) : AuthBotDetectionEvent()
}
