/*
 * Each link is resolved through the package manager as Android would resolve it. MainActivity is
 * started with that intent, and settle waits until the nav controller reaches the expected
 * destination. The scheme is read from MainActivity's intent filter in the manifest. One test also
 * follows a link from inside the web view screen to the menu. The other shows a Braze in-app modal
 * and clicks its button link to reach the cart.
 */
package com.normerio.services.braze

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import com.braze.enums.inappmessage.ClickAction
import com.braze.models.inappmessage.InAppMessageModal
import com.braze.models.inappmessage.MessageButton
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.answerPermissionPrompts
import com.normerio.startMainActivity
import com.normerio.host.AppHost
import com.normerio.ui.payment.allOf
import com.normerio.ui.payment.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Deep links: a link with the app's scheme starts MainActivity, which opens the link's screen once the session is up; an in-app message's button link too. */
@RunWith(AndroidJUnit4::class)
class DeeplinkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /** The link scheme MainActivity's intent filter declares in the manifest. */
    private val scheme = shadowOf(app.packageManager).getIntentFiltersForActivity(ComponentName(app, MainActivity::class.java))
        .first { it.countDataSchemes() > 0 }.getDataScheme(0)

    @Before
    fun start() {
        AppHost.start()
    }

    /** Opens [link] as Android does: the activity that answers the intent, started with it. */
    private fun open(link: String, destination: Int): ActivityController<MainActivity> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Resolved with no flags; a link no activity answers makes resolveActivity return null and
        // fails at the !!.
        val answering = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(MainActivity::class.java.name, answering.name)
        val started = Robolectric.buildActivity(MainActivity::class.java, intent.setClassName(app, answering.name)).setup()
        val activity = started.get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController
        // Permission prompts are answered on every pass of the wait, so one that appears late in
        // start-up still gets answered.
        settle { answerPermissionPrompts(activity); nav.currentDestination?.id == destination }
        assertEquals(destination, nav.currentDestination?.id)
        return started
    }

    @Test
    fun linksWithTheAppsSchemeOpenTheirScreens() {
        // the user leaves the app (its process lives on), and the next link starts it again
        open("$scheme://rewards", R.id.rewardsFragment).apply { get().finish() }.pause().stop().destroy()

        // the web view screen shows the page the link names
        val page = open("$scheme://webview?url=https://example.com/help", R.id.generalWebViewFragment)
        val web = page.get().window.decorView.allOf<WebView>().single()
        assertEquals("https://example.com/help", shadowOf(web).lastLoadedUrl)
        // a link in the page to the app's menu leaves the page for the menu
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "$scheme://order?productId=1003&vendorId=101"))
        val nav = (page.get().supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController
        settle { nav.currentDestination?.id == R.id.menu }
        assertEquals(R.id.menu, nav.currentDestination?.id)
    }

    @Test
    fun anInAppMessagesButtonOpensItsDestination() {
        val activity = startMainActivity()
        val message = InAppMessageModal().apply {
            header = "Your bag"
            this.message = "Finish your order"
            messageButtons = listOf(MessageButton().apply { text = "Open bag"; setClickBehavior(ClickAction.URI, Uri.parse("$scheme://cart")) })
        }
        // The message is added straight to Braze's in-app message manager, so it shows on the
        // current activity without coming from a server.
        BrazeInAppMessageManager.getInstance().addInAppMessage(message)
        settle { activity.window.decorView.allOf<TextView>().any { it.text == "Open bag" } }
        // The button is found by its text among all TextViews under the window's decor view, after
        // the wait above has seen it shown.
        activity.window.decorView.allOf<TextView>().first { it.text == "Open bag" }.performClick()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController
        settle { nav.currentDestination?.id == R.id.cart }
        assertEquals(R.id.cart, nav.currentDestination?.id)
    }
}
