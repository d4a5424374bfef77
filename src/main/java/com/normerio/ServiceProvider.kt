package com.normerio

import android.content.ComponentCallbacks
import app.navigation.ScreenNameTracker

// provide ScreenNameTracker from Koin module
internal class ServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: kg.a_2?,
    private val function: (() -> Any?)?,
) : Function0<ScreenNameTracker> {
    /**
     * Looks up ScreenNameTracker through the container tied to these callbacks, passing the
     * qualifier and parameter function through unchanged.
     */
    override fun invoke(): ScreenNameTracker {
        return Wf.a_2
            .a(callbacks)
            .b(ScreenNameTracker::class, qualifier, function)
    }
}
