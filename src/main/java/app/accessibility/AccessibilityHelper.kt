/*
 * Sends spoken accessibility announcements and reports whether accessibility is on. Both functions
 * fall back quietly when the context is null or the manager can't be obtained, so callers may pass
 * a missing context.
 */
package app.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

fun announceMessage(context: Context?, messageCardError: String) {
    val accessibilityManager = context?.getSystemService(AccessibilityManager::class.java) ?: return

    // The event is only built and sent while accessibility is enabled; otherwise the message is
    // dropped.
    if (accessibilityManager.isEnabled) {
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.text.add(messageCardError)
        event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
        event.className = event.javaClass.name
        event.packageName = context?.packageName
        accessibilityManager.sendAccessibilityEvent(event)
    }
}

/**
 * Returns false when context is null or the manager is unavailable.
 */
fun isAccessibilityEnabled(context: Context?): Boolean {
    val accessibilityManager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return false
    return accessibilityManager.isEnabled
}
