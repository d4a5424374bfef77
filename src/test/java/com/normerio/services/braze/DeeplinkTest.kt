package com.normerio.services.braze

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.MainActivity
import com.normerio.MainViewModel
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * Deep links: a link with the app's scheme opens MainActivity, whose view model turns it into a destination
 * and the navigation that reaches that destination's screen.
 */
@RunWith(AndroidJUnit4::class)
class DeeplinkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: BackendServer
    private lateinit var vm: MainViewModel

    @Navigator.Name("fragment")
    private class Screens : Navigator<FragmentNavigator.Destination>() {
        override fun createDestination() = FragmentNavigator.Destination(this)
    }

    private val graph: NavGraph = NavigatorProvider().let {
        it.addNavigator(NavGraphNavigator(it))
        it.addNavigator(Screens())
        NavInflater(app, it).inflate(R.navigation.nav_graph)
    }

    @Before
    fun start() {
        server = AppHost.start()
        vm = GlobalContext.get().get()
    }

    @After
    fun stop() {
        stopKoin()
        runCatching { server.stop() }
    }

    /** What MainActivity does with its intent: the link goes to its view model, which routes it once the session is up. */
    private fun open(link: String): Pair<DeeplinkDestination, String> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        vm.setDeeplinkUri(intent.data)
        vm.enableAuthService()
        val until = System.currentTimeMillis() + 10_000
        while (vm.deeplinkEvents.value == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val event = vm.deeplinkEvents.value!!
        vm.clearDeepLinkFlow()
        return event
    }

    private fun screenOf(directions: NavDirections): String {
        val id = graph.getAction(directions.actionId)?.destinationId ?: directions.actionId
        return (graph.findNode(id) as FragmentNavigator.Destination).className
    }

    private fun navigationFor(event: Pair<DeeplinkDestination, String>): NavDirections {
        var directions: NavDirections? = null
        vm.navigationEvent.observeForever { if (it != null) directions = it }
        vm.handleDeeplink(event.first, event.second)
        shadowOf(Looper.getMainLooper()).idle()
        return directions!!
    }

    @Test
    fun linksWithTheAppsSchemeReachTheirScreens() {
        val rewards = open("outback://rewards")
        assertEquals(DeeplinkDestination.REWARDS, rewards.first)
        assertEquals("com.normerio.ui.rewards.RewardsFragment", screenOf(navigationFor(rewards)))

        val page = open("outback://webview?url=https://example.com/help")
        assertEquals(DeeplinkDestination.WEB_VIEW, page.first)
        val directions = navigationFor(page)
        assertEquals("com.normerio.ui.views.GeneralWebViewFragment", screenOf(directions))
        assertEquals("https://example.com/help", directions.arguments.getString("webURL"))
    }
}
