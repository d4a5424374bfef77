package com.normerio.ui.payment

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.testing.EmptyFragmentActivity
import androidx.fragment.app.testing.launchFragmentInContainer
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.ui.compose.ui.nativeauth.login.RecordingNavigator
import org.robolectric.Shadows.shadowOf

/** Shows a checkout screen as its destination on the app's graph, reached from [from]; the host must be started. */
inline fun <reified F : Fragment> launchScreen(from: Int, destination: Int): Pair<F, NavHostController> {
    val app = ApplicationProvider.getApplicationContext<Context>()
    shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, EmptyFragmentActivity::class.java))
    lateinit var screen: F
    lateinit var nav: NavHostController
    launchFragmentInContainer<F>(themeResId = R.style.Theme_App).onFragment { fragment ->
        nav = NavHostController(fragment.requireContext())
        nav.navigatorProvider.addNavigator(RecordingNavigator())
        nav.setGraph(R.navigation.nav_graph)
        nav.navigate(from)
        nav.navigate(destination)
        Navigation.setViewNavController(fragment.requireView(), nav)
        screen = fragment
    }
    return screen to nav
}

/** Runs the main looper until [done] holds, or gives up after about twenty seconds (a loaded two-core machine is slow). */
fun settle(done: () -> Boolean) {
    repeat(400) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
}

/** The views of type [T] under this one, in layout order. */
inline fun <reified T : android.view.View> android.view.View.allOf(): List<T> = viewsUnder(this).filterIsInstance<T>()

fun viewsUnder(view: android.view.View): List<android.view.View> =
    listOf(view) + ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { viewsUnder(group.getChildAt(it)) } } ?: emptyList())

/**
 * Starts the app from its launcher intent with the permissions its first start asks for already granted (so that no
 * prompt stands over the tabs), as AppHost.start() left it, and taps the bottom navigation's [tab].
 */
fun startOnTab(tab: Int): MainActivity {
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    lateinit var main: MainActivity
    ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        .onActivity { main = it; it.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = tab }
    shadowOf(Looper.getMainLooper()).idle()
    return main
}

/** The screen that MainActivity's navigation shows. */
fun MainActivity.shownScreen(): Fragment? =
    (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment
