/*
 * Drives the developer-options fragment on its own, hosted in an empty fragment activity, against
 * an app host and backend started before each test and stopped after it. The first test gives the
 * fragment a hand-built NavHostController over the real graph, then finds the fragment's views by
 * exact text through two recursive tree walks to check the points card, the environment button's
 * navigation and the theme toggle. The second seeds a basket through BasketManager, picks a time
 * in the fragment's time-picker dialog and polls the server's store until the basket carries that
 * time.
 */
package com.normerio.ui.devoptions

import android.app.TimePickerDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.testing.EmptyFragmentActivity
import androidx.fragment.app.testing.launchFragmentInContainer
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.MainViewModel
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.ui.compose.ui.nativeauth.login.RecordingDialogNavigator
import com.normerio.server.BackendServer
import com.normerio.server.Store
import com.normerio.services.basket.BasketManager
import com.normerio.domain.model.HandOffType
import com.normerio.ui.payment.settle
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Developer options: the points card animates from the typed points; the buttons lead to the graph's screens and the theme switch; the order time picked is the basket's. */
@RunWith(AndroidJUnit4::class)
class DevOptionsFragmentTest {
    /**
     * Set in start() before each test, so each test reads a store that holds only what that test
     * made.
     */
    private lateinit var server: BackendServer
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The name "fragment" is the key the graph inflater uses to find a navigator for the graph's
     * fragment destinations; this one only builds those destinations, so the controller can hold
     * the graph without a fragment manager.
     */
    @Navigator.Name("fragment")
    private class Screens : Navigator<FragmentNavigator.Destination>() {
        override fun createDestination() = FragmentNavigator.Destination(this)
    }

    @Before
    fun start() {
        server = AppHost.start()
        // launchFragmentInContainer starts EmptyFragmentActivity, which the Robolectric package
        // manager has to be able to resolve first.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, EmptyFragmentActivity::class.java))
    }

    @After
    fun stop() {
        // Wrapped so that a failure while stopping cannot replace the test's own result.
        runCatching { server.stop() }
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given text,
     * or null if the tree has none.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Collects every TextView's text in depth-first order; the points check below prints this list
     * when it fails.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun pointsCardAndButtons() {
        val nav = NavHostController(app).apply {
            navigatorProvider.addNavigator(Screens())
            navigatorProvider.addNavigator(RecordingDialogNavigator())
            // Starting at devOptions means the devOptions buttons navigate from the right node, so
            // the environment action resolves.
            graph = navInflater.inflate(R.navigation.nav_graph).also { it.setStartDestination(R.id.devOptions) }
        }
        lateinit var fragment: DevOptionsFragment
        launchFragmentInContainer<DevOptionsFragment>(themeResId = R.style.Theme_App).onFragment {
            fragment = it
            // Lets the fragment's own findNavController calls return this test controller instead
            // of looking for a NavHostFragment.
            Navigation.setViewNavController(it.requireView(), nav)
        }
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val root = fragment.binding.root
        // The points card's section sits two parents above the form item's root and starts hidden
        // until the animation button is tapped.
        val section = fragment.binding.formItemView.root.parent.parent as View
        assertEquals(View.GONE, section.visibility)

        find(root, fragment.getString(R.string.dev_options_points_animation))!!.performClick()
        // The main looper is paused, so two seconds of its clock have to run before the
        // animation's delayed frames are shown.
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, section.visibility)
        assertTrue(texts(fragment.binding.formItemView.root).toString(), "350" in texts(fragment.binding.formItemView.root))

        find(root, fragment.getString(R.string.dev_options_environment))!!.performClick()
        looper.idle()
        assertEquals(R.id.optionsEnvironment, nav.currentDestination?.id)

        find(root, fragment.getString(R.string.dev_options_premium_theme))!!.performClick()
        // The first tap of the premium-theme switch posts Unit as a theme-change event on the
        // shared MainViewModel.
        assertEquals(Unit, GlobalContext.get().get<MainViewModel>().themeChangeEvent.value)
        // the switch toggles: switched back, the next test's app starts on the plain theme; the event is taken, as
        // MainActivity would take it
        find(root, fragment.getString(R.string.dev_options_premium_theme))!!.performClick()
        GlobalContext.get().get<MainViewModel>().themeChangeEvent.observeForever { }
        looper.idle()
    }

    @Test
    fun orderTimePickedIsTheServersBasketTime() {
        // Seeds one pickup basket at restaurant 101, so that single() below finds exactly one
        // basket in the store.
        runBlocking { GlobalContext.get().get<BasketManager>().basketRequest(101L, HandOffType.PICKUP, false) }
        lateinit var fragment: DevOptionsFragment
        launchFragmentInContainer<DevOptionsFragment>(themeResId = R.style.Theme_App).onFragment { fragment = it }
        find(fragment.binding.root, fragment.getString(R.string.dev_options_order_time))!!.performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(15, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The store is locked while it is read, as other tests here do, because the server writes
        // to it from its own threads.
        fun wanted() = synchronized(server.store) { server.store.baskets.values.single().timeWanted }
        settle { wanted() != null }
        // The picker was set to 15:30, so today's date at 15:30 has to match the basket's wanted
        // time, parsed with the store's own format.
        assertEquals(LocalDate.now().atTime(15, 30), LocalDateTime.parse(wanted(), Store.OLO_TIME))
    }
}
