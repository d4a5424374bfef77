/*
 * Runs the wine club promotion the way a user reaches it. Firebase Remote Config gets a test
 * template holding the wine JSON, the Locations tab picks a restaurant, and the menu tab then
 * shows the wine's card. Tapping the card must open WineClubFragment with the name, sections and
 * bottle price from the config. startOnTab, settle and shownScreen drive MainActivity and its
 * looper. The compose rule is the empty kind, since the activity, not the rule, hosts the Compose
 * content.
 */
package app.viewmodel.wineclub

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.services.FirebaseService
import com.normerio.services.basket.BasketManager
import com.normerio.ui.compose.ui.wineclub.WineClubFragment
import com.normerio.ui.locations.LocationsViewModel2
import com.normerio.ui.payment.settle
import com.normerio.ui.payment.shownScreen
import com.normerio.ui.payment.startOnTab
import io.radar.sdk.model.RadarAddress
import io.radar.sdk.model.RadarCoordinate
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.GlobalContext

/** The wine club promotion: remote config's wine on the menu tab, its card opening the wine club screen. */
@RunWith(AndroidJUnit4::class)
class WineClubJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The init block starts the server when JUnit constructs the test, before the test method
     * runs.
     */
    init {
        AppHost.start()
    }

    /**
     * Resetting to an empty template after each test keeps the wine content from reaching other
     * tests that read remote config.
     */
    @After
    fun noTemplate() = FirebaseRemoteConfig.setTemplateForTests(emptyMap())

    @Test
    fun theMenusWineCardOpensTheWineClubScreenWithRemoteConfigsWine() {
        FirebaseRemoteConfig.setTemplateForTests(mapOf("wine_club_content" to
            """{"wineName":"The Cusp","wineImageUrl":"","wineCalorie":420,"wineVarietal":"Pinot Noir",
               "prices":{"bottlePrice":79.79,"glassPrice":23.0},"screenBody":[{"title":"About","body":"Dark fruit","type":"default"},{"title":"Prices","type":"price"}]}"""))

        // The menu needs a restaurant: the user finds one on the Locations tab and orders there.
        val main = startOnTab(R.id.locationFragment)
        val locations by main.viewModel<LocationsViewModel2>()
        locations.onLocationChanged(RadarAddress(coordinate = RadarCoordinate(36.175, -86.75), formattedAddress = "Nashville, TN"))
        // Each settle waits for the step before it: search results before a store is selected, the
        // selection before it becomes current, and then the basket's restaurant that the menu
        // reads.
        settle { locations.getSearchResults().value != null }
        locations.selectStoreById(101L)
        settle { locations.getRestaurantUiState().value?.compactRestaurant?.id == 101L }
        locations.selectCurrentRestaurant()
        settle { GlobalContext.get().get<BasketManager>().basketRestaurant.value?.id == 101L }
        // Setting the selected item acts as a tap on the menu tab.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.menuFragment
        settle { compose.onAllNodesWithText("The Cusp").fetchSemanticsNodes().isNotEmpty() }
        // On failure, the message shows the current screen and the wine club properties
        // FirebaseService holds, so a missing restaurant can be told from missing config.
        assertTrue("${main.shownScreen()} ${GlobalContext.get().get<FirebaseService>().wineClubProperties.value}",
            compose.onAllNodesWithText("The Cusp").fetchSemanticsNodes().isNotEmpty())
        compose.onNodeWithText("The Cusp").assertIsDisplayed().performClick()
        settle { main.shownScreen() is WineClubFragment }
        assertTrue(main.shownScreen() is WineClubFragment)
        // Lets Compose settle so the new screen's text nodes exist before they are searched.
        compose.waitForIdle()
        compose.onNodeWithText("The Cusp", substring = true).assertIsDisplayed()
        compose.onNodeWithText("About").assertExists()
        compose.onNodeWithText("Bottle").assertExists()
        // 79.79 is the template's bottlePrice, so this proves the price section reads from remote
        // config.
        compose.onNodeWithText("79.79").assertExists()
    }
}
