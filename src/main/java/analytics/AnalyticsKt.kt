/*
 * Exposes one shared FirebaseAnalytics instance through an extension on Firebase. It is built
 * lazily from the default app's application context.
 */
package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app

@Volatile
private var analyticsInstance: FirebaseAnalytics? = null
private val lock = Any()

// Created once on first use, guarded by double-checked locking.
fun Firebase.analytics(): FirebaseAnalytics {
    if (analyticsInstance == null) {
        synchronized(lock) {
            if (analyticsInstance == null) {
                analyticsInstance = FirebaseAnalytics.getInstance(Firebase.app.applicationContext)
            }
        }
    }
    return analyticsInstance!!
}
