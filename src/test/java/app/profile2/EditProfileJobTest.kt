/*
 * Signs a member in, opens the account tab, follows the edit-profile button to the web view,
 * changes the member's first name directly in the server's store, and checks that after going back
 * the profile screen shows the new full name. The web view's webURL argument must equal the
 * profile view model's editProfileUrl, resolved through Koin for the same activity.
 */
package app.profile2

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.ui.compose.ui.nativeauth.signIn
import com.normerio.ui.compose.ui.viewprofile.ViewProfileFragment
import com.normerio.ui.payment.settle
import com.normerio.ui.payment.shownScreen
import com.normerio.ui.payment.startOnTab
import com.normerio.ui.views.GeneralWebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Editing the profile from the account tab: the edit page opens, and back in the app the profile shows the edit. */
@RunWith(AndroidJUnit4::class)
class EditProfileJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Started when the test class is constructed, before sign-in and before the activity is
     * launched.
     */
    private val server = AppHost.start()

    @Test
    fun anEditMadeOnTheProfilePageShowsOnReturn() {
        signIn("dana@example.com")
        val main = startOnTab(R.id.icons)
        compose.onNodeWithTag(":id/AccountSettingsButton").performScrollTo().performClick()
        compose.onNodeWithTag(":id/editProfile").performScrollTo().performClick()
        settle { main.shownScreen() is GeneralWebViewFragment }
        val profile by main.viewModel<ViewProfileViewModel>()
        assertEquals(profile.editProfileUrl, main.shownScreen()!!.requireArguments().getString("webURL"))

        // The edit itself is made on the sign-in service's page; back in the app the profile is read again.
        val dana = server.store.account("dana@example.com")!!
        dana.firstName = "Danielle"
        // Going back returns to the profile screen, which must read the account again for the new
        // name to show; the wait allows up to five seconds.
        main.onBackPressedDispatcher.onBackPressed()
        settle { main.shownScreen() is ViewProfileFragment }
        val edited = "Danielle ${dana.lastName}"
        compose.waitUntil(5_000) { compose.onAllNodesWithText(edited).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodesWithText(edited).fetchSemanticsNodes().isNotEmpty())
    }
}
