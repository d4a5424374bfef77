/*
 * Launches the whole app from its launch intent and reaches developer options the way a user does,
 * by long-pressing the account tab's version, with a Koin override that marks the build as
 * internal. A second backend, started for each test instance, is the staging environment: its
 * ordering base URL goes in through a system property before the app host starts. The first test
 * switches environments, then starts the app again and checks which base URL the "olo" Retrofit
 * client is built on. The second test has no override and navigates straight to the environment
 * screen, expecting the app to move off it.
 */
package com.normerio.ui.devoptions

import android.Manifest
import android.app.Application
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.infrastructure.environment.EnvironmentRepository
import com.normerio.host.AppHost
import com.normerio.infrastructure.buildConfig.BuildConfigProvider
import com.normerio.server.BackendServer
import com.normerio.ui.payment.allOf
import com.normerio.ui.payment.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit

/** Developer options from the app's start in an internal build: the account tab's version, held, opens them; the environment picked is the one the next start uses; Reload shows the style guide. */
@RunWith(AndroidJUnit4::class)
class DevOptionsJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit makes a new instance for each test method, so each test gets its own staging server.
     */
    private val staging = BackendServer.start()

    @After
    fun stop() {
        // Cleared so that an app started by a later test does not pick up this staging URL.
        System.clearProperty("normerio.staging.oloBaseUrl")
        runCatching { staging.stop() }
    }

    @Test
    fun theEnvironmentPickedInDeveloperOptionsIsTheNextStartsServer() {
        // Set before AppHost.start() so that the app started here can see the staging server's
        // URL.
        System.setProperty("normerio.staging.oloBaseUrl", staging.oloBaseUrl)
        AppHost.start()
        // The environment in use at the start is kept so it can be restored at the end of the
        // test.
        val inUse = GlobalContext.get().get<EnvironmentRepository>().getSelectedConfig().environmentType
        // an internal build: the build type's flag that shows developer options in the account tab
        GlobalContext.get().declare<BuildConfigProvider>(object : BuildConfigProvider {
            override val isDebugOrInternalBuild = true
            override val isProductionReleaseBuild = false
            override val buildIdentifier = ""
        })
        val app = ApplicationProvider.getApplicationContext<Application>()
        // These permissions are granted before launch so the activity's start already finds them
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        lateinit var activity: MainActivity
        // Launching by the package's launch intent starts the same entry point as the launcher;
        // selecting R.id.icons opens the tab that shows the version.
        val scenario = ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).onActivity {
            activity = it
            it.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.icons
        }
        compose.waitForIdle()
        // A long press delivered as touch input on the version's test tag, scrolled into view
        // first.
        compose.onNodeWithTag(":id/versionNumberDebug").performScrollTo().performTouchInput { longClick() }
        compose.waitForIdle()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController
        assertEquals(R.id.devOptions, nav.currentDestination?.id)

        val root = activity.window.decorView
        root.allOf<TextView>().first { it.text == activity.getString(R.string.dev_options_environment) }.performClick()
        // Polls until the environment screen's dropdown is in the view tree; the test then reads
        // and drives that dropdown.
        settle { root.allOf<AutoCompleteTextView>().isNotEmpty() }
        assertEquals(R.id.optionsEnvironment, nav.currentDestination?.id)
        val environments = root.allOf<AutoCompleteTextView>().single()
        // the environment in use, picked again, changes nothing
        environments.onItemClickListener.onItemClick(null, null, 0, 0L)
        assertNull(ShadowToast.getTextOfLatestToast())
        environments.onItemClickListener.onItemClick(null, null, 1, 1L)
        // The toast is read back exactly as Robolectric recorded it.
        assertEquals("!!! Restart required to change environment !!!", ShadowToast.getTextOfLatestToast())

        // back in developer options, Reload shows the style guide: its sections, each opened by its title
        activity.onBackPressedDispatcher.onBackPressed()
        // Back navigation returns asynchronously, so this polls until developer options is the
        // current destination again.
        settle { nav.currentDestination?.id == R.id.devOptions }
        root.allOf<TextView>().first { it.text == activity.getString(R.string.dev_options_reload) }.performClick()
        compose.waitForIdle()
        assertEquals(R.id.styleGuide, nav.currentDestination?.id)
        compose.onNodeWithText("Components").assertExists()
        compose.onNodeWithText("Controls").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Privacy Policy").assertExists()
        compose.onNodeWithText("RadioButton").assertExists()

        // the next start of the app (a new process) builds its ordering client on the chosen environment
        scenario.close()
        AppHost.start()
        // baseUrl() is an HttpUrl; its string form has to equal the staging server's URL exactly.
        assertEquals(staging.oloBaseUrl, GlobalContext.get().get<Retrofit>(named("olo")).baseUrl().toString())
        // the choice outlives the app in this JVM's preferences: set back, the next test's app starts on its own server
        GlobalContext.get().get<EnvironmentRepository>().changeEnvironment(inUse)
    }

    @Test
    fun theShippedProductionReleaseClosesTheEnvironmentScreen() {
        // No BuildConfigProvider override here, so the build config registered by the start is in
        // force.
        AppHost.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        lateinit var nav: androidx.navigation.NavController
        ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).onActivity {
            nav = (it.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController
            // Navigates straight to the environment screen from inside onActivity, without passing
            // through the account tab or developer options.
            nav.navigate(R.id.optionsEnvironment)
        }
        // Polls until the app has moved off the environment screen by itself.
        settle { nav.currentDestination?.id != R.id.optionsEnvironment }
        assertNotEquals(R.id.optionsEnvironment, nav.currentDestination?.id)
    }
}
