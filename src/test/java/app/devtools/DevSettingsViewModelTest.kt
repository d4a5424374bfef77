package app.devtools

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import retrofit2.Retrofit

/** Developer options: switching the back-end environment, which the app uses from its next start. */
@RunWith(AndroidJUnit4::class)
class DevSettingsViewModelTest {
    private val servers = mutableListOf<BackendServer>()

    @After
    fun stop() {
        System.clearProperty("normerio.staging.oloBaseUrl")
        stopKoin()
        servers.forEach { runCatching { it.stop() } }
    }

    @Test
    fun switchingTheEnvironmentPointsTheAppAtItsServerAfterTheRestart() {
        val staging = BackendServer.start().also { servers += it }
        System.setProperty("normerio.staging.oloBaseUrl", staging.oloBaseUrl)
        servers += AppHost.start()
        val vm = GlobalContext.get().get<DevSettingsViewModel>()
        val messages = mutableListOf<String>()
        vm.statusMessagesLive.observeForever { messages += it }
        assertEquals(listOf("prod", "staging"), vm.environmentNames.value)

        // Picking the environment already in use changes nothing.
        vm.onEnvironmentChanged(0)
        assertEquals(emptyList<String>(), messages)

        vm.onEnvironmentChanged(1)
        assertEquals(listOf("!!! Restart required to change environment !!!"), messages)
        assertEquals(staging.oloBaseUrl, vm.oloBaseUrl.value)
        assertEquals(1, vm.selectedEnvironmentIndex)

        // The next start of the app (a new process) builds its ordering client on the chosen environment.
        servers += AppHost.start()
        val olo = GlobalContext.get().get<Retrofit>(named("olo"))
        assertEquals(staging.oloBaseUrl, olo.baseUrl().toString())
        assertEquals(1, GlobalContext.get().get<DevSettingsViewModel>().selectedEnvironmentIndex)
    }
}
