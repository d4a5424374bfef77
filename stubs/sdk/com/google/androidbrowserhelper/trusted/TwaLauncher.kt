// Stand-in for Android Browser Helper's TwaLauncher (com.google.androidbrowserhelper: Maven Central serves only 2.0.0,
// which lacks the five-argument launch that Auth0 2.10.2 calls; 2.4.0 is on Google's repository alone), the members
// the sign-in SDK (Auth0) calls: it launches a page as a Trusted Web Activity where one is asked for.
// No browser here provides Trusted Web Activities, so a launch goes straight to its fallback strategy, whose
// Custom Tabs one opens the page in the browser as a Custom Tab.
package com.google.androidbrowserhelper.trusted

import android.content.Context
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.trusted.TrustedWebActivityIntentBuilder
import com.google.androidbrowserhelper.trusted.splashscreens.SplashScreenStrategy

class TwaLauncher(private val context: Context) {

    /** How a launch goes on when no Trusted Web Activity provider takes it. */
    fun interface FallbackStrategy {
        fun launch(context: Context, twaBuilder: TrustedWebActivityIntentBuilder, providerPackage: String?, launchCompletedCallback: Runnable?)
    }

    /**
     * The Custom Tabs callback and the splash-screen strategy are ignored here, and the fallback
     * always gets a null provider package.
     */
    fun launch(
        twaBuilder: TrustedWebActivityIntentBuilder,
        customTabsCallback: CustomTabsCallback?,
        splashScreenStrategy: SplashScreenStrategy?,
        completionCallback: Runnable?,
        fallbackStrategy: FallbackStrategy,
    ) = fallbackStrategy.launch(context, twaBuilder, null, completionCallback)

    /**
     * Does nothing here, while the library's destroy unbinds its service connection.
     */
    fun destroy() = Unit

    companion object {
        @JvmField
        val CCT_FALLBACK_STRATEGY = FallbackStrategy { context, twaBuilder, providerPackage, launchCompletedCallback ->
            val intent = twaBuilder.buildCustomTabsIntent().intent
            intent.data = twaBuilder.uri
            providerPackage?.let { intent.setPackage(it) }
            context.startActivity(intent)
            launchCompletedCallback?.run()
        }
    }
}
