/*
 * Thrown by isSelectedByTracker when the adapter's enableSingleSelection is false.
 */
package app.carousel

class NoSingleSelectionException : Exception(
    "Attempting to call isSelectedByTracker when enableSingleSelection has been set to false. " +
            "Set enableSingleSelection to true before attempting to track user selection."
)
