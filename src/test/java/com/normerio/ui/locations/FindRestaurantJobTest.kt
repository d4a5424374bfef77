/*
 * Tests restaurant search on the Locations tab under Robolectric, against the BackendServer that
 * AppHost.start() returns before each test. Each test opens the tab through openLocations, then
 * drives the screen with this file's MainActivity extensions: searchFor types a place, taps its
 * suggestion and switches to the list; row finds a list row and scrolls it to the top; both rest
 * on tap and await. await moves the main looper's clock in 50 ms steps and checks the texts that
 * shownTexts reports. The only state the tests share is the server, which is replaced before every
 * test.
 */
package com.normerio.ui.locations

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import com.normerio.ui.permission.allow
import com.normerio.ui.permission.launchFirstStart
import com.normerio.shownTexts
import com.normerio.startMainActivity
import com.normerio.touch
import com.normerio.visibleViews
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Finding a restaurant on the Locations tab from the app's start, against the replacement server. */
@RunWith(AndroidJUnit4::class)
class FindRestaurantJobTest {
    /**
     * Assigned in start() before each test; the menu test reads its store to find the basket the
     * app opened.
     */
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppHost.start()
    }

    /**
     * Defaults to a fresh startMainActivity() but also takes an activity that has already passed
     * the first-start prompts. Idling the main looper lets the tab switch's fragment work run
     * before any view is read.
     */
    private fun openLocations(activity: MainActivity = startMainActivity()): MainActivity = activity.also {
        it.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.locationFragment
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTypedTownListsItsRestaurants() {
        val activity = openLocations()
        // A search that matches no place says so, and goes once a town is typed.
        val noPlace = activity.getString(R.string.locations_no_results)
        // The first visible EditText is the search field; "Zzz" is typed straight into it.
        visibleViews(activity.window.decorView).filterIsInstance<EditText>().first().setText("Zzz")
        activity.await("the no-result banner") { it.contains(noPlace) }
        activity.searchFor("Nash", "Nashville, TN")
        // Read right after the town search, the no-result text is already gone.
        assertFalse(shownTexts(activity.window.decorView).contains(noPlace))
        // row() waits for each name and fails if it never appears in the list.
        listOf("Normerio Riverside", "Normerio Downtown").forEach { activity.row(it) }
        // The button labelled with the town keeps its height, above the bottom bar, where a finger reaches it.
        val town = visibleViews(activity.window.decorView).first { it is Button && it.text == "Nashville, TN" }
        // getLocationInWindow writes x and y into the array, and index 1 is the top edge. With the
        // button at y 1500 and 120 high, its bottom at 1620 must not pass a bar that starts at
        // 1680.
        val (townAt, barAt) = listOf(town, activity.findViewById(R.id.bottom_nav)).map { IntArray(2).also(it::getLocationInWindow)[1] }
        assertTrue("${town.height} at $townAt, bar at $barAt", town.height > 0 && townAt + town.height <= barAt)
        // The list leaves the search field in sight.
        val field = visibleViews(activity.window.decorView).filterIsInstance<EditText>().first()
        // A laid-out height above zero shows that the field is still on screen after the list
        // opens.
        assertTrue(field.height > 0)
        // In the list, another search, typed a key at a time, lists its suggestion where it can be seen, and choosing it shows its restaurant.
        "37201".indices.forEach { field.setText("37201".take(it + 1)); shadowOf(Looper.getMainLooper()).idle() }
        // The loop above sets "3", "37", "372", "3720" and "37201", each followed by idle(), as
        // separate keystrokes; await then moves the clock until the suggestion appears.
        activity.await("the list's second search's suggestion") { it.contains("Nashville, TN 37201") }
        // A height above zero means the suggestion was laid out, not only present in the view
        // tree.
        assertTrue(visibleViews(activity.window.decorView).first { it is TextView && it.text.toString() == "Nashville, TN 37201" }.height > 0)
        activity.tap("Nashville, TN 37201")
        activity.await("the zip code's restaurant") { it.contains("Normerio Downtown • 0.0 mi") }
        // Back on the map, another search, typed a key at a time, lists its suggestion where it can be seen.
        "Knox".indices.forEach { field.setText("Knox".take(it + 1)) }
        // This time the looper isn't idled between keys, so all four changes land before await
        // starts moving the clock.
        activity.await("the third search's suggestion") { it.contains("Knoxville, TN") }
        assertTrue(visibleViews(activity.window.decorView).first { it is TextView && it.text.toString() == "Knoxville, TN" }.height > 0)
    }

    @Test
    fun theDevicesPositionListsTheNearestRestaurantsFirst() {
        // The device stands by the river, where the platform's location service has its fix.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Set on the LocationManager's shadow before the app launches, so a location is already
        // there when the app first asks. The time is stamped now so the location is current.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 36.175; longitude = -86.75; time = System.currentTimeMillis()
        })
        // The first start: notifications not now, location allowed.
        val start = launchFirstStart()
        // Declining notifications leads to the location prompt; allow(…, true) grants fine
        // location, after which the background-location prompt must be shown.
        start.tap(start.getString(R.string.permission_not_now))
        start.allow(Manifest.permission.ACCESS_FINE_LOCATION, true)
        assertTrue(shownTexts(start.window.decorView).contains(start.getString(R.string.permission_background_title)))
        // "all the time": the prompt's button asks the system, which the user refuses
        start.allow(Manifest.permission.ACCESS_BACKGROUND_LOCATION, false)
        val activity = openLocations(start)
        // Any text that starts with "Normerio" and holds " mi" means the list of distances has
        // loaded.
        activity.await("the nearby restaurants") { shown -> shown.any { it.startsWith("Normerio") && it.contains(" mi") } }
        // The search field's end icon switches the map to the list, as in searchFor.
        touch(activity, activity.findViewById(com.google.android.material.R.id.text_input_end_icon))
        // Nearest first, each with its distance from the device (the list scrolls to the second).
        val listed = listOf("Normerio Riverside", "Normerio Downtown").map { name ->
            activity.row(name).let { (it.parent as RecyclerView).getChildAdapterPosition(it) to shownTexts(it).first { text -> text.contains(" mi") } }
        }
        // Each row is paired with its adapter position and its first distance text, so order and
        // distance are checked together: Riverside at 0 with 0.12 mi, Downtown at 1 with 1.96 mi.
        assertEquals(listOf(0 to "Normerio Riverside • 0.12 mi", 1 to "Normerio Downtown • 1.96 mi"), listed)
    }

    @Test
    fun aRestaurantChosenFromTheListIsTheMenusRestaurant() {
        val activity = openLocations()
        activity.searchFor("Nash", "Nashville, TN")
        visibleViews(activity.row("Normerio Downtown")).first { it is Button }.performClick()
        activity.await("the menu") { it.containsAll(listOf("Starters", "Mains", "Desserts")) }
        // The menu tab must be the selected bottom item. The store is then read under its lock,
        // and single() fails unless the app opened exactly one basket.
        assertEquals(R.id.menuFragment, activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
        // The menu is the chosen restaurant's: the bag the app opened is there.
        assertEquals(101L, synchronized(server.store) { server.store.baskets.values.single().vendorId })
    }

    @Test
    fun aListedRestaurantsDetailsShowItsAddressHoursAndHandOffModesAndCallIt() {
        val activity = openLocations()
        activity.searchFor("3720", "Nashville, TN 37201")
        // A finger on the row's name opens its details.
        touch(activity, visibleViews(activity.row("Normerio Downtown")).first { it is TextView && it.text.startsWith("Normerio Downtown") })
        // The details have loaded once the name and the "Mon" day label both show.
        activity.await("the details") { it.contains("Normerio Downtown") && it.contains("Mon") }
        val shown = shownTexts(activity.window.decorView)
        assertTrue(shown.toString(), shown.any { it.contains("100 Main St") && it.contains("37201") })
        // The text right after "Mon" is Monday's hours; on failure the message prints every shown
        // text.
        assertEquals(shown.toString(), "11am - 10pm", shown[shown.indexOf("Mon") + 1])
        // Its hand-off modes with their hours, and the call action dialling its number.
        assertTrue(shown.toString(), listOf("Pickup 11am - 10pm", "Delivery 11am - 10pm").all { mode -> shown.any { it.startsWith(mode) } })
        activity.tap(activity.getString(R.string.locations_call))
        // Robolectric records the started intent instead of launching it, and nextStartedActivity
        // takes it off that queue.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:6155550101", dial.dataString)
    }
}

/**
 * Polls the shown texts up to 250 times. Each round moves the main looper's clock by 50 ms and
 * sleeps 20 ms of real time. That gives the screen 12.5 s of its own time and at least 5 s of real
 * time for background work before the AssertionError lists what was shown.
 */
internal fun MainActivity.await(what: String, test: (List<String>) -> Boolean) {
    repeat(250) {
        // The screen waits a moment after typing before it searches, so the clock moves on too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (test(shownTexts(window.decorView))) return
        Thread.sleep(20)
    }
    throw AssertionError("$what; shown: ${shownTexts(window.decorView)}")
}

/**
 * Waits for the text, clicks the nearest ancestor that has a click listener, then idles the looper
 * so the click's effects run.
 */
internal fun MainActivity.tap(text: String) {
    await("\"$text\" shown") { it.contains(text) }
    // The text's row takes the tap.
    var view: View = visibleViews(window.decorView).first { it is TextView && it.text.toString() == text }
    // If no View ancestor has a listener, the climb reaches the root, and casting its parent to
    // View throws.
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Types a town, picks its suggestion and switches the map to the list. */
internal fun MainActivity.searchFor(typed: String, suggestion: String) {
    // The first visible EditText is the search field.
    visibleViews(window.decorView).filterIsInstance<EditText>().first().setText(typed)
    tap(suggestion)
    // The search counts as done once any restaurant with a distance is shown.
    await("the search") { shown -> shown.any { it.startsWith("Normerio") && it.contains(" mi") } }
    // The search field's end icon switches the map to the list.
    touch(this, findViewById(com.google.android.material.R.id.text_input_end_icon))
}

/** The list's row whose name begins with [name], scrolled to the list's top as a finger does. */
internal fun MainActivity.row(name: String): View {
    // Maps each TextView whose text begins with start to its row, the ancestor directly inside a
    // RecyclerView; gives null when none is shown.
    fun shown(start: String) = visibleViews(window.decorView).filter { it is TextView && it.text.startsWith(start) }.firstNotNullOfOrNull(::rowOf)
    await("the list") { shown("Normerio") != null }
    val list = shown("Normerio")!!.parent as RecyclerView
    // Every failed check scrolls the list by half its height, so rows further down come into view
    // within await's 250 rounds.
    await("\"$name\" in the list") { (shown(name) != null).also { if (!it) list.scrollBy(0, list.height / 2) } }
    val row = shown(name)!!
    // row.top is the row's offset in the list, so scrolling by it brings the row to the top; a row
    // at 480 px moves to 0.
    list.scrollBy(0, row.top)
    shadowOf(Looper.getMainLooper()).idle()
    return row
}

/**
 * Climbs one parent at a time and returns the view whose parent is the RecyclerView; gives null
 * once the climb reaches a parent that is not a View, past the window's root.
 */
private fun rowOf(view: View): View? = when (val parent = view.parent) {
    is RecyclerView -> view
    is View -> rowOf(parent)
    else -> null
}
