package app.profile2

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.navigation.NavEvent
import com.normerio.host.AppHost
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import com.normerio.ui.compose.ui.nativeauth.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class ViewProfileViewModelTest {
    private val server = AppHost.start()

    @Test
    fun showsTheServersProfileAndTheEditMadeOnItsPage() {
        signIn("dana@example.com")
        val viewModel = GlobalContext.get().get<ViewProfileViewModel>()
        awaitUntil { viewModel.userProfileFlow.value != null }
        assertEquals("Dana", viewModel.userProfileFlow.value?.firstName)

        viewModel.onEditAccountClicked()
        awaitUntil { viewModel.navigationEvents.value != null }
        assertEquals(viewModel.editProfileUrl, (viewModel.navigationEvents.value as NavEvent.Directions).directions.arguments.getString("webURL"))
        // The edit itself is made on the sign-in service's page; back in the app the profile is read again.
        server.store.account("dana@example.com")!!.firstName = "Danielle"
        viewModel.reauthorizeUser()
        awaitUntil { viewModel.userProfileFlow.value?.firstName == "Danielle" }
        assertEquals("Danielle", viewModel.userProfileFlow.value?.firstName)
    }
}
