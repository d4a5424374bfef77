/*
 * Submits the sign-up: it scrolls the form to the top unless accessibility is enabled, calls
 * onSignUpClicked, and then resets the flag so the next error card is announced.
 */
package app.signup3

import android.view.View

import androidx.compose.foundation.ScrollState

import kotlin.jvm.internal.Ref

import app.signup2.SecondSignUpFragmentState

import app.accessibility.isAccessibilityEnabled

internal suspend fun SignUpSubmitEffect(
    view: View,
    rememberScrollState: ScrollState,
    state: SecondSignUpFragmentState,
    hasAlreadyAnnounced: Ref.BooleanRef,
) {
    if (!isAccessibilityEnabled(view.context)) {
        rememberScrollState.animateScrollTo(0)
    }

    state.onSignUpClicked()
    hasAlreadyAnnounced.element = false
}
