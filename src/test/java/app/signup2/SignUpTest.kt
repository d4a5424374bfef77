/*
 * Drives both sign-up steps through their view models as the screens would. The first step checks
 * name and birth date and, if they pass, emits directions whose arguments feed the second. The
 * second step adds phone, email and passwords, then submits to the host server. The tests check
 * that a taken address gets the generic error, that a new one navigates on to sign-in, that a
 * mismatched confirmation is stopped before any request, and that the first step refuses a minor
 * or a blank name.
 */
package app.signup2

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.navigation.NavEvent
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SignUpTest {
    /**
     * JUnit builds a new instance for every test, so the host starts afresh before each one. It is
     * declared first because property initialisers run in order and the two view models below come
     * from Koin's global context.
     */
    private val server = AppHost.start()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val first = GlobalContext.get().get<FirstSignUpViewModel>()
    private val second = GlobalContext.get().get<SignUpViewModel>()

    /** The first step, as its screen fills it; returns the arguments it hands to the second. */
    private fun firstStep(birthDate: String): NavEvent.Directions? {
        first.onFirstNameChanged("Ana")
        first.onLastNameChanged("Lee")
        first.onBirthDateChanged(birthDate)
        first.onContinueClicked()
        shadowOf(Looper.getMainLooper()).idle()
        // Null when validation kept the first step from navigating.
        return first.navigationEvents.value as NavEvent.Directions?
    }

    private fun secondStep(email: String, password: String, confirmation: String) {
        // The first step's directions carry firstName, lastName and birthDate, which are copied
        // into the second view model as its screen would.
        val args = firstStep("01021990")!!.directions.arguments
        second.setPersonalDetails(args.getString("firstName")!!, args.getString("lastName")!!, args.getString("birthDate")!!)
        second.setPhoneNumber("3125550100")
        second.setEmail(email)
        second.setPassword(password)
        second.setPasswordConfirmation(confirmation)
        second.submitSignUp()
    }

    @Test
    fun anAddressAlreadyRegisteredIsRefused() {
        secondStep("dana@example.com", "Passw0rd!", "Passw0rd!")
        // Either error field turning non-empty ends the wait, but only the sign-up one is expected
        // to hold the generic message.
        awaitUntil { second.signUpErrorMessage.value.isNotEmpty() || second.errorMessage.value.isNotEmpty() }
        assertEquals(app.getString(R.string.lms_error_generic), second.signUpErrorMessage.value)
    }

    @Test
    fun aNewMemberIsSignedUpAndSentOnToSignIn() {
        secondStep("ana@example.com", "Passw0rd!", "Passw0rd!")
        // The wait also ends on any error, so a failure is reported by the next assert.
        awaitUntil { second.navigationEvents.value != null || (second.errorMessage.value + second.signUpErrorMessage.value).isNotEmpty() }
        // The concatenation is empty only when both error fields are.
        assertEquals("", second.errorMessage.value + second.signUpErrorMessage.value)
        assertEquals(SignUpFragmentDirections.signInAction().actionId,
            (second.navigationEvents.value as NavEvent.Directions).directions.actionId)
    }

    @Test
    fun mismatchedPasswordsAreRefusedWithoutARequest() {
        secondStep("ana@example.com", "Passw0rd!", "Passw0rd?")
        // Checked straight after submit with no wait, and the store then holds no account, so the
        // mismatch is caught before any call goes out.
        assertEquals(app.getString(R.string.sign_up_password_mismatch), second.errorMessage.value)
        assertNull(server.store.account("ana@example.com"))
    }

    @Test
    fun theFirstStepRefusesAMinorAndAMissingName() {
        // With a 2020 birth year the first step emits no directions, and the birth date validator
        // carries the minor message.
        assertNull(firstStep("01022020"))
        assertEquals(app.getString(R.string.card_message_error_minor_text), first.getBirthDateValidator().value.message)
        // A blank first name on its own is then enough to refuse Continue.
        first.onFirstNameChanged("")
        first.onContinueClicked()
        assertEquals(app.getString(R.string.card_message_error_name_null), first.getMessageCardError().value)
        assertFalse(first.getFirstNameValidator().value.isValid())
    }
}
