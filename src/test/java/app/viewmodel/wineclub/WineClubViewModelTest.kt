package app.viewmodel.wineclub

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import com.normerio.services.FirebaseService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/** The wine club screen's state comes from remote config. */
@RunWith(AndroidJUnit4::class)
class WineClubViewModelTest {
    private val server: BackendServer = AppHost.start()

    @After
    fun stop() {
        stopKoin()
        FirebaseRemoteConfig.setTemplateForTests(emptyMap())
        runCatching { server.stop() }
    }

    @Test
    fun stateCarriesTheRemoteConfigPromotion() {
        val state = WineClubViewModelFactory().createState(GlobalContext.get().get<WineClubViewModel>())
        assertNull(state.wineClubPropertiesFlow.value)
        FirebaseRemoteConfig.setTemplateForTests(mapOf("wine_club_content" to
            """{"wineName":"The Cusp","wineImageUrl":"","wineCalorie":420,"wineVarietal":"Pinot Noir",
               "prices":{"bottlePrice":79.79,"glassPrice":23.0},"screenBody":[{"title":"About","body":"Dark fruit","type":"default"}]}"""))
        runBlocking { GlobalContext.get().get<FirebaseService>().fetchFirebaseConfiguration() }
        val wine = state.wineClubPropertiesFlow.value!!
        assertEquals("The Cusp", wine.wineName)
        assertEquals(23.0f, wine.prices.glassPrice)
        assertEquals("About", wine.screenBody.single().title)
    }
}
