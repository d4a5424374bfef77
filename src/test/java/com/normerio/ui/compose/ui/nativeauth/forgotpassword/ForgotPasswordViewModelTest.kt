/*
 * Checks that ForgotPasswordViewModel, resolved from Koin once AppHost has started the server,
 * refuses a malformed address and that no reset request reaches the server's store.
 */
package com.normerio.ui.compose.ui.nativeauth.forgotpassword

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ForgotPasswordViewModelTest {
    private val server = AppHost.start()
    /**
     * Resolved after the server field, because properties initialise in order.
     */
    private val viewModel = GlobalContext.get().get<ForgotPasswordViewModel>()

    @Test
    fun anInvalidAddressIsRefusedBeforeAnyRequest() {
        // "dana@" has no domain, so the address fails validation.
        viewModel.setEmailAddress("dana@")
        viewModel.sendResetLink()
        assertTrue(viewModel.invalidFieldsMessageFlow.value.isNotEmpty())
        assertTrue(!viewModel.emailValidationFlow.value.isValid())
        // The empty store shows that the refusal happened before any request.
        assertTrue(server.store.resetRequests.isEmpty())
    }

    private fun awaitUntil(done: () -> Boolean) {
        // Up to 800 passes with 25 ms sleeps, about 20 seconds, each idling the main looper first.
        // It returns quietly on time-out.
        repeat(800) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }
}
