/*
 * Pairs optional read and write callbacks, either of which may be null.
 */
package app.snapshot

class SnapshotObservers(
    val readObserver: ((Any) -> Unit)? = null,
    val writeObserver: ((Any) -> Unit)? = null
)
