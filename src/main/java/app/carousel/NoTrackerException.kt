/*
 * Thrown when a carousel adapter's tracker is read before setTracker has been called.
 */
package app.carousel

class NoTrackerException : Exception(
    "Attempting to call isSelectedByTracker when a tracker has not been set. " +
            "Assign an adapter to a recyclerView and build SelectionTracker<Long> in it's parent fragment."
)
