package com.normerio

import android.content.ComponentCallbacks
import com.normerio.services.radar.MockTracker

// provide MockTracker from Koin module
internal class MockTrackerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: kg.a_2?,
    private val function: (() -> Any?)?,
): Function0<MockTracker> {
    /**
     * Resolves on each call, so every invoke asks the container again rather than caching the
     * result.
     */
    override fun invoke(): MockTracker {
        return Wf.a_2
            .a(callbacks)
            .b(MockTracker::class, qualifier, function)
    }
}
