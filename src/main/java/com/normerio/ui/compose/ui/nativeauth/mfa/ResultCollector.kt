/*
 * Turns each MfaEvent from the view model into a fragment result, so whoever listens on the
 * fragment's parent FragmentManager gets the outcome.
 */
package com.normerio.ui.compose.ui.nativeauth.mfa

import androidx.fragment.app.setFragmentResult
import com.normerio.domain.logic.Bundle
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for MFA events.
 */
internal class ResultCollector(
    private val fragment: MfaFragment,
) : FlowCollector<MfaViewModel.MfaEvent> {
    override suspend fun emit(value: MfaViewModel.MfaEvent) {
        handleResult(value)
    }

    /**
     * Listeners must use the matching request key and then read "authorization" as a Boolean or
     * "bot_detection" as a Parcelable.
     */
    private fun handleResult(event: MfaViewModel.MfaEvent) = when (event) {
        is MfaViewModel.MfaEvent.UserAuthorization -> fragment.setFragmentResult(
            "user_authorization_result",
            Bundle { putBoolean("authorization", event.isAuthorized) }
        )

        is MfaViewModel.MfaEvent.BotDetectionError -> fragment.setFragmentResult(
            "bot_detection_result",
            Bundle { putParcelable("bot_detection", event.error) }
        )
    }

}
