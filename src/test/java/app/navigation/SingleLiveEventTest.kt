/*
 * Checks that SingleLiveEvent hands each set value to exactly one of its observers and replays
 * nothing to an observer that subscribes later.
 */
package app.navigation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SingleLiveEventTest {

    private class Owner : LifecycleOwner {
        /**
         * A RESUMED lifecycle makes each observer active at once, so values are delivered as they
         * are set.
         */
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Test
    fun eachValueIsDeliveredOnceAndNotReplayedToALaterObserver() {
        val event = SingleLiveEvent<String>()
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()
        val owner = Owner()
        event.observe(owner) { first += it }
        event.observe(owner) { second += it }

        event.value = "a"
        event.value = "b"
        // one delivery per value, whichever observer takes it
        assertEquals(listOf("a", "b"), (first + second).sorted())

        val late = mutableListOf<String>()
        // Both values were already taken, so an observer added now gets nothing.
        event.observe(Owner()) { late += it }
        assertEquals(emptyList<String>(), late)
    }
}
