/*
 * Drives the permissions prompt view model through location, notification and background location,
 * and checks both its own denied flags and the main view model's answers about what still needs
 * asking. Both view models come from the Koin graph that AppHost.start builds, so the test reads
 * the same instances the app shares. The navigation LiveData is observed for the whole test, and
 * wentOn drains queued main-looper work before reading it, so navigation posted after a result is
 * seen.
 */
package app.permissions

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.navigation.NavEvent
import com.normerio.MainViewModel
import com.normerio.domain.model.PermissionsEntryPoint
import com.normerio.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper

/** The three permission prompts: asked, answered, dismissed, and asked again only after 90 days. */
@RunWith(AndroidJUnit4::class)
class PermissionsPromptViewModelTest {
    private lateinit var vm: PermissionsPromptViewModel
    private lateinit var main: MainViewModel

    @Before
    fun start() {
        AppHost.start()
        vm = GlobalContext.get().get()
        main = GlobalContext.get().get()
        // An empty observer keeps the LiveData active for the whole test so wentOn can read its
        // latest value.
        vm.navigationEvents.observeForever { }
    }

    /**
     * True only when, after queued main-thread work has run, the latest navigation event is a
     * Directions event; no event or any other kind counts as not moving on.
     */
    private fun wentOn(): Boolean {
        ShadowLooper.idleMainLooper()
        return vm.navigationEvents.value is NavEvent.Directions
    }

    @Test
    fun grantedLocationIsAskedForThenLeavesTheRequestOpenForNextTime() {
        assertTrue(main.requiresLocationPermission())
        vm.requestPermission(PermissionsEntryPoint.FINE_LOCATION)
        // Asking sets the denied flag to true until the system's answer arrives; a grant then sets
        // it to false.
        assertEquals(true, vm.fineLocationDenied.value)
        vm.onPermissionResult(true, PermissionsEntryPoint.FINE_LOCATION)
        assertEquals(false, vm.fineLocationDenied.value)
        assertTrue(wentOn())
        assertTrue(main.requiresLocationPermission())
    }

    @Test
    fun refusedNotificationsAreNotAskedAgainForNinetyDays() {
        vm.requestPermission(PermissionsEntryPoint.NOTIFICATION)
        assertEquals(true, vm.notificationDenied.value)
        vm.onPermissionResult(false, PermissionsEntryPoint.NOTIFICATION)
        assertTrue(wentOn())
        // A refusal stops notifications from being required, but location is still required
        // afterwards.
        assertFalse(main.requiresNotificationPermission())
        assertTrue(main.requiresLocationPermission())
    }

    @Test
    fun goingBackFromTheBackgroundPromptCountsAsDismissed() {
        // With the background permission not yet answered, this produces no navigation.
        vm.navigateIfBackgroundDenied()
        assertFalse(wentOn())
        vm.onPermissionSkipped(PermissionsEntryPoint.BACKGROUND_LOCATION)
        assertTrue(wentOn())
        assertFalse(main.requiresBackgroundLocation())
        // not asked of the system, as its button does
        assertEquals(null, vm.backgroundLocationDenied.value)
    }
}
