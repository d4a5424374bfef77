package com.normerio.ui.compose.ui.profile

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.ui.compose.ui.nativeauth.signIn
import com.normerio.ui.payment.startOnTab
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The account tab as a user reaches it: the app started from its launcher intent, the tab tapped. */
@RunWith(AndroidJUnit4::class)
class AccountTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = AppHost.start()

    @Test
    fun aGuestIsOfferedSignInAndJoining() {
        startOnTab(R.id.icons)
        compose.onNodeWithTag(":id/loginButton").assertIsDisplayed()
        compose.onNodeWithTag(":id/joinNowButton").assertIsDisplayed()
        compose.onNodeWithTag(":id/findRestaurantButton").performScrollTo().assertIsDisplayed()
    }

    @Test
    fun theSignedInUsersProfileShowsFromTheServer() {
        signIn("dana@example.com")
        startOnTab(R.id.icons)
        compose.waitForIdle()
        val dana = server.store.account("dana@example.com")!!
        compose.onNodeWithText(dana.firstName).assertIsDisplayed()
        compose.onNodeWithTag(":id/AccountSettingsButton").performScrollTo().performClick()
        compose.onNodeWithText("${dana.firstName} ${dana.lastName}").assertIsDisplayed()
        compose.onNodeWithText(dana.email).assertIsDisplayed()
    }
}
