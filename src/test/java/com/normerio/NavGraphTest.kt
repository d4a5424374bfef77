/*
 * Inflates the app's nav_graph without an activity or fragment manager and checks its structure.
 * It checks the start destination, that each global action leads to a screen that accepts its
 * arguments, and that each screen names a Fragment class on the classpath. NavInflater needs a
 * navigator registered for every element name the XML uses. So the provider gets the graph
 * navigator plus two stubs named fragment and dialog, whose only task is to create destinations
 * that read className from the XML.
 */
package com.normerio

import androidx.fragment.app.Fragment
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.ProductDetailsEntryPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class NavGraphTest {
    @Navigator.Name("fragment")
    private class Screens : Navigator<FragmentNavigator.Destination>() {
        override fun createDestination() = FragmentNavigator.Destination(this)
    }

    @Navigator.Name("dialog")
    private class Dialogs : Navigator<DialogFragmentNavigator.Destination>() {
        override fun createDestination() = DialogFragmentNavigator.Destination(this)
    }

    private val graph: NavGraph = NavigatorProvider().let {
        it.addNavigator(NavGraphNavigator(it))
        it.addNavigator(Screens())
        it.addNavigator(Dialogs())
        NavInflater(ApplicationProvider.getApplicationContext(), it).inflate(R.navigation.nav_graph)
    }

    @Test
    fun theAppStartsOnTheHomeTab() {
        // The start destination is itself a nested graph, the home tab's, whose own start is the
        // home screen.
        val home = graph.findNode(graph.startDestinationId) as NavGraph
        assertEquals(R.id.homeFragment, home.id)
        assertEquals(R.id.home, home.startDestinationId)
    }

    @Test
    fun globalActionsReachADestinationThatTakesTheirArguments() {
        listOf(
            GlobalActions.defaultAction(), GlobalActions.menuFragmentActionDefaults(3L), GlobalActions.bagAction(),
            GlobalActions.paymentAction(), GlobalActions.rewardsAction(), GlobalActions.contactInfoActionDefaults(),
            GlobalActions.globalContactInfoAction(true), GlobalActions.locationsFrom(LocationEntryPoint.HANDOFF),
            GlobalActions.curbside(true), GlobalActions.productDetailsAction(1L, ProductDetailsEntryPoint.MENU, null),
            GlobalActions.customizeItAction(1L, null, ProductDetailsEntryPoint.BAG), GlobalActions.webViewAction("https://x"),
            GlobalActions.webViewReturnHomeAction("https://x"), NavGraphDirections.actionGlobalStart(),
        ).forEach { directions ->
            val action = must(graph.getAction(directions.actionId))
            var target = must(graph.findNode(action.destinationId))
            // A nested graph is followed through its start destinations down to a screen, as
            // navigating to it would be.
            while (target is NavGraph) target = target.findNode(target.startDestinationId)!!
            // The destination accepts the bundle: each argument it declares reads back from it.
            assertNotNull(target.addInDefaultArgs(directions.arguments))
        }
    }

    @Test
    fun everyDestinationNamesAScreenInTheBuild() {
        // NavGraph iterates over its direct children, so this recursion flattens nested graphs
        // into their screens.
        fun screens(graph: NavGraph): List<NavDestination> = graph.flatMap { if (it is NavGraph) screens(it) else listOf(it) }
        // Every screen is expected to be a fragment or dialog destination; any other kind fails
        // the cast and the test.
        val names = screens(graph).map { (it as? FragmentNavigator.Destination)?.className ?: (it as DialogFragmentNavigator.Destination).className }
        // a class outside the build is named here, as the app would fail when it navigates there
        val missing = names.filterNot { name ->
            runCatching { Fragment::class.java.isAssignableFrom(Class.forName(name, false, javaClass.classLoader)) }.getOrDefault(false)
        }
        assertEquals(emptyList<String>(), missing)
    }

    /**
     * assertNotNull fails with an assertion error first, so the !! never throws and only narrows
     * the type.
     */
    private fun <T> must(value: T?): T {
        assertNotNull(value)
        return value!!
    }
}
