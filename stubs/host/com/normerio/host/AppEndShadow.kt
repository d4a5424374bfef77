// The test host's end of an app, as a device's process end: Robolectric ends each test's Application with
// onTerminate; the app's work (its application scope, where Radar's start runs, and Radar's requests) ends there, while the test's
// Android is still up, instead of outliving the test.
package com.normerio.host

import android.app.Application
import com.normerio.infrastructure.coroutine.ApplicationScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

@Implements(Application::class)
class AppEndShadow : ShadowApplication() {
    @Implementation
    fun onTerminate() {
        // Android's Application.onTerminate does nothing; this one cancels the app's scope and
        // waits up to ten seconds for its job to complete.
        val scope = GlobalContext.getOrNull()?.getOrNull<ApplicationScope>()?.get() ?: return
        scope.cancel()
        val job = scope.coroutineContext.job
        val deadline = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        // Radar's requests run on its own thread and answer on the main looper: the ones sent end here too.
        val client = io.radar.sdk.Radar::class.java.getField("apiClient").get(null) ?: return
        val helper = client.javaClass.getDeclaredField("apiHelper").apply { isAccessible = true }.get(client)
        val executor = helper.javaClass.getDeclaredField("executor").apply { isAccessible = true }.get(helper) as ExecutorService
        runCatching { executor.submit {}.get(10, TimeUnit.SECONDS) }
        ShadowLooper.idleMainLooper()
    }
}
