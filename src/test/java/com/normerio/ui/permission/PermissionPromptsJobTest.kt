/*
 * Exercises MainActivity's first-start permission prompts: a prompt's Allow is tapped, then
 * Robolectric's record of the requested permission is answered and fed back through
 * onRequestPermissionsResult, as the system would. The answer is also stored on the shadow
 * application so a later start sees it. The test checks that the prompts come in order
 * (notifications, then location), leave the back stack, and are not shown again on a second start.
 */
package com.normerio.ui.permission

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.shownTexts
import com.normerio.visibleViews
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The first start's permission prompts, answered through the system's request, from MainActivity. */
@RunWith(AndroidJUnit4::class)
class PermissionPromptsJobTest {
    @Before
    fun server() {
        AppHost.start()
    }

    @Test
    fun notificationsGrantedAndLocationRefusedAreNotAskedAgain() {
        val first = launchFirstStart()
        // Lets the prompt's first frames and posted work run before its title is read.
        first.settle()
        assertTrue(shownTexts(first.window.decorView).contains(first.getString(R.string.permission_notification_title)))
        first.allow(Manifest.permission.POST_NOTIFICATIONS, true)
        // Then the location prompt; refused, the home tab shows.
        assertTrue(shownTexts(first.window.decorView).contains(first.getString(R.string.permission_location_title)))
        first.allow(Manifest.permission.ACCESS_FINE_LOCATION, false)
        val home = shownTexts(first.window.decorView)
        assertTrue(home.toString(), home.contains(first.getString(R.string.home_get_on_the_list)))
        // No Allow left anywhere means no prompt remains over the home tab.
        assertFalse(home.contains(first.getString(R.string.permission_allow)))
        // The answered prompts left the back stack: Back from the home tab leaves the app, showing no prompt.
        first.onBackPressedDispatcher.onBackPressed()
        first.settle()
        // Back from the home tab finishes the activity, so no prompt was left below it on the back
        // stack.
        assertTrue(first.isFinishing)
        // finish() closes this instance before the second launch.
        first.finish()
        // The next start asks neither again: one is granted, the other was refused.
        val again = launchFirstStart()
        again.settle()
        // Permission state lives on the shared application, so the granted and denied answers
        // carry over to the new instance.
        assertFalse(shownTexts(again.window.decorView).contains(again.getString(R.string.permission_allow)))
    }
}

private val app get() = ApplicationProvider.getApplicationContext<Application>()

/** MainActivity from the launcher intent, its first start's prompts left standing. */
internal fun launchFirstStart(): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup().get()

/**
 * Twenty rounds of idle with 10 ms sleeps, about a fifth of a second. It only runs the looper and
 * checks nothing.
 */
private fun Activity.settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

/** Taps the prompt's "Allow", then answers the system's request as the user does. */
internal fun MainActivity.allow(permission: String, granted: Boolean) {
    visibleViews(window.decorView).first { it is TextView && it.text == getString(R.string.permission_allow) }.performClick()
    settle()
    val request = shadowOf(this).lastRequestedPermission
    // Each Allow must request exactly the one permission named, in a one-element array.
    assertEquals(listOf(permission), request.requestedPermissions.toList())
    if (granted) shadowOf(app).grantPermissions(permission) else shadowOf(app).denyPermissions(permission)
    // Robolectric shows no system dialog, so the answer is delivered by calling the result
    // callback with the request's own code and permissions.
    onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
    settle()
}
