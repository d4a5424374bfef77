package app.viewmodel.wineclub

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.normerio.host.AppHost
import com.normerio.services.FirebaseService
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The wine club screen's state comes from remote config. */
@RunWith(AndroidJUnit4::class)
class WineClubViewModelTest {
    init {
        AppHost.start()
    }

    @After
    fun stop() {
        FirebaseRemoteConfig.setTemplateForTests(emptyMap())
    }

    @Test
    fun stateCarriesTheRemoteConfigPromotion() {
        val state = WineClubViewModelFactory().createState(GlobalContext.get().get<WineClubViewModel>())
        assertNull(state.wineClubPropertiesFlow.value)
        FirebaseRemoteConfig.setTemplateForTests(mapOf("wine_club_content" to
            """{"wineName":"The Cusp","wineImageUrl":"","wineCalorie":420,"wineVarietal":"Pinot Noir",
               "prices":{"bottlePrice":79.79,"glassPrice":23.0},"screenBody":[{"title":"About","body":"Dark fruit","type":"default"}]}"""))
        // The fetch's listener runs on the main looper, which this test thread drives.
        val fetch = CoroutineScope(Dispatchers.Unconfined).async { GlobalContext.get().get<FirebaseService>().fetchFirebaseConfiguration() }
        while (!fetch.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        val wine = state.wineClubPropertiesFlow.value!!
        assertEquals("The Cusp", wine.wineName)
        assertEquals(23.0f, wine.prices.glassPrice)
        assertEquals("About", wine.screenBody.single().title)
    }
}
