package com.normerio.ui.compose.ui.profile

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.ui.compose.ui.nativeauth.signIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The account tab as a user reaches it: the app started from its launcher intent, the tab tapped. */
@RunWith(AndroidJUnit4::class)
class AccountTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = AppHost.start()

    /** Starts the app with its permissions already granted, so that no prompt stands over the tabs, and taps [tab]. */
    private fun startAndTap(tab: Int) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).onActivity {
            it.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = tab
        }
        compose.waitForIdle()
    }

    @Test
    fun theSignedInUsersProfileShowsFromTheServer() {
        signIn("dana@example.com")
        startAndTap(R.id.icons)
        val dana = server.store.account("dana@example.com")!!
        compose.onNodeWithText(dana.firstName).assertIsDisplayed()
        compose.onNodeWithTag(":id/AccountSettingsButton").performScrollTo().performClick()
        compose.onNodeWithText("${dana.firstName} ${dana.lastName}").assertIsDisplayed()
        compose.onNodeWithText(dana.email).assertIsDisplayed()
    }
}
