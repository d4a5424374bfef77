// The device's web browser, which the host here (Robolectric) lacks. Installed, it is an app that opens web links,
// so that the sign-in SDK finds one to show its service's pages in (a plain browser, with no Custom Tabs service).
// Used, it is a user's hands on it: it loads the page an app opened, submits a form there with what the user types
// and follows the server's redirects. A redirect to an app's own link goes back to the app as Android hands a link
// on: to the activity whose intent filter takes it, which hands it to the activity that opened the page.
package com.normerio.host

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

object Browser {
    private val component = ComponentName("org.example.browser", "org.example.browser.BrowserActivity")
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    fun install() {
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(component)
            addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("http")
                addDataScheme("https")
            })
        }
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
    }

    /** Runs the main looper until [started] gives an intent, or fails after about twenty seconds. */
    private fun awaitStart(started: () -> Intent?): Intent {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            started()?.let { return it }
            check(System.currentTimeMillis() < end) { "no activity started" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun start(intent: Intent): ActivityController<out Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)

    /** The page that [from] opens in the browser, through the activity it starts for that (the sign-in SDK's). */
    fun opened(from: Activity): Page {
        val opener = start(awaitStart { shadowOf(from).nextStartedActivity }).setup()
        val view = awaitStart { shadowOf(opener.get()).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        // The browser comes to the front, over the activity that opened it.
        return Page(opener.pause().stop(), view.dataString!!)
    }

    class Page internal constructor(private val opener: ActivityController<out Activity>, url: String) {
        /**
         * OkHttp's default client keeps no cookies, so unlike a browser, a cookie a server sets is
         * never sent back on the next request.
         */
        private val http = OkHttpClient.Builder().followRedirects(false).build()
        var url = url
            private set
        /** The page's text, while it shows. */
        var html = ""
            private set
        /** Whether the page has gone back to the app. */
        var closed = false
            private set

        init {
            go(http.newCall(Request.Builder().url(url).build()).execute())
        }

        /** Fills in the page's form that has these fields (its hidden ones as they are) and submits it. */
        fun submit(vararg fields: Pair<String, String>) {
            val form = Regex("<form.*?</form>").findAll(html).map { f ->
                Regex("<input([^>]*)>").findAll(f.value).associate { input ->
                    val attribute = { name: String -> Regex("$name=\"([^\"]*)\"").find(input.groupValues[1])?.groupValues?.get(1) }
                    attribute("name")!! to attribute("value").orEmpty()
                }
            }.first { inputs -> fields.all { it.first in inputs } } + fields
            val body = FormBody.Builder().apply { form.forEach { (name, value) -> add(name, value) } }.build()
            // The form is posted to the page's own URL whatever its action and method attributes
            // say, whereas a browser follows them; only input fields are sent, not select or
            // textarea.
            go(http.newCall(Request.Builder().url(url).post(body).build()).execute())
        }

        /** Closes the page without finishing it, back to the app. */
        fun close() {
            closed = true
            opener.restart().resume()
        }

        private fun go(response: Response) {
            val location = response.header("Location")
            if (response.code in 300..399 && location != null) {
                response.close()
                // A Location that does not start with http, a relative path included, goes to the
                // app as a link, whereas a browser would resolve it against the page.
                if (location.startsWith("http")) {
                    url = location
                    go(http.newCall(Request.Builder().url(location).build()).execute())
                } else backToApp(location)
            } else html = response.body.string()
        }

        private fun backToApp(link: String) {
            closed = true
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
            val handler = start(intent.setComponent(ComponentName(target.packageName, target.name))).create()
            val next = awaitStart { shadowOf(handler.get()).nextStartedActivity }
            // It names the activity that opened the page, which runs (single top): Android hands it the intent.
            check(next.component == opener.get().componentName) { "$link went to ${next.component}" }
            opener.newIntent(next).restart().resume()
        }
    }
}
