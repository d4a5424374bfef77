/*
 * Fans snapshot lifecycle events out to lists of FallbackStarter observers and builds combined
 * read and write callbacks from them. createObservers asks each observer for its own callbacks on
 * a parent, chains the non-null ones into a single pair, and records which observer supplied which
 * entry. notifyApplied later hands each observer its recorded entry. notifyChanged and
 * notifyDisposed use the registry's own list, which can be assigned only inside this object; they
 * return early while it is null.
 */
package app.snapshot

import app.collection.ChangeSet
import app.lists.ObserverList
import app.sets.toModifiedSet
import app.state.BaseLoyaltyBinding
import app.state.ConfirmationResult

object SnapshotObserverRegistry {

    var observers: ObserverList<FallbackStarter>? = null
        private set

    /**
     * Iterates over the list passed as a parameter, which shadows the registry property.
     */
    fun notifyApplied(observers: ObserverList<FallbackStarter>, parent: ConfirmationResult, result: ConfirmationResult, observerMap: Map<FallbackStarter, SnapshotObservers>?) {
        for (index in 0 until observers.size) {
            val observer = observers[index]
            observer.applied(result, parent, observerMap?.get(observer))
        }
    }

    fun notifyChanged(snapshot: ConfirmationResult, changes: ChangeSet<BaseLoyaltyBinding>?) {
        val observers = observers
        // An empty list also returns early, so the change set is never converted when nobody
        // listens.
        if (observers == null || observers.isEmpty()) return

        // A null change set is reported as an empty set, never as null.
        val changedObjects = changes?.toModifiedSet() ?: emptySet()
        for (index in 0 until observers.size) {
            observers[index].changed(snapshot, changedObjects)
        }
    }

    fun notifyDisposed(snapshot: ConfirmationResult) {
        val observers = observers ?: return
        for (index in 0 until observers.size) {
            observers[index].disposed(snapshot)
        }
    }

    fun createObservers(observers: ObserverList<FallbackStarter>, parent: ConfirmationResult, readonly: Boolean, readObserver: ((Any) -> Unit)?, writeObserver: ((Any) -> Unit)?): Pair<SnapshotObservers, Map<FallbackStarter, SnapshotObservers>?> {
        var readObserver: ((Any) -> Unit)? = readObserver
        var writeObserver: ((Any) -> Unit)? = writeObserver
        var stateMap: MutableMap<FallbackStarter, SnapshotObservers>? = null

        for (index in 0 until observers.size) {
            val observer = observers[index]
            val newObservers = observer.observersFor(parent, readonly)
            if (newObservers != null) {
                // The newest callback runs first. With a caller callback R and observers giving r1
                // then r2, the chain runs r2, r1, R, so the caller's own callback runs last.
                readObserver = combineObservers(newObservers.readObserver, readObserver)
                writeObserver = combineObservers(newObservers.writeObserver, writeObserver)

                // Created lazily, so the map stays null when no observer returns callbacks;
                // notifyApplied handles that with a safe call.
                if (stateMap == null) stateMap = mutableMapOf()
                stateMap[observer] = newObservers
            }
        }

        return SnapshotObservers(readObserver, writeObserver) to stateMap
    }

    /**
     * Returns whichever callback is non-null when only one is given, and null when both are null.
     */
    private fun combineObservers(a: ((Any) -> Unit)?, b: ((Any) -> Unit)?): ((Any) -> Unit)? = when {
        a != null && b != null -> {
            {
                a(it)
                b(it)
            }
        }
        a == null -> b
        else -> a
    }
}
