/*
 * Starts the app through AppHost with MainActivity's launch intent, then asks the UpdateManager
 * held by Koin whether an update is out, on a machine with no Play Store. The check runs on a
 * background coroutine while the main looper is idled, so work it posts there can run. The test
 * expects a false answer and no update value held. After a pause and resume, no update dialog may
 * show.
 */
package com.normerio.services

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.normerio.MainActivity
import com.normerio.answerPermissionPrompts
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** The app update prompt from the app's start, with no Play Store on this machine (the review prompt: OrderJobTest). */
@RunWith(AndroidJUnit4::class)
class AppUpdateTest {
    private lateinit var server: BackendServer

    @After
    fun stop() {
        // runCatching, because a test can fail before server is assigned, and reading an unset
        // lateinit property throws.
        runCatching { server.stop() }
    }

    @Test
    fun withNoStoreThereIsNoUpdateToPrompt() {
        server = AppHost.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val started = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        answerPermissionPrompts(started.get())
        // the start asks the store whether an update is out; asked again here as the app asks it
        val updates = GlobalContext.get().get<UpdateManager>()
        val check = CoroutineScope(Dispatchers.Default).async { updates.checkUpdateAvailability() }
        // Waits at most ten seconds, idling the main looper every 20 ms; if time runs out,
        // getCompleted below throws because the check is still running.
        val until = System.currentTimeMillis() + 10_000
        while (!check.isCompleted && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertFalse(check.getCompleted())
        assertNull(updates.updateAvailableFlow.value)
        // back in the app (its resume shows a pending update prompt), none shows
        started.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
