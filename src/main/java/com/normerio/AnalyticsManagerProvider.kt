package com.normerio

import android.content.ComponentCallbacks
import com.normerio.infrastructure.AnalyticsManager

// provide AnalyticsManager from Koin module
internal class AnalyticsManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: kg.a_2?,
    private val function: (() -> Any?)?,
) : Function0<AnalyticsManager> {
    /**
     * Looks up AnalyticsManager through the container tied to these callbacks, passing the
     * qualifier and parameter function through unchanged.
     */
    override fun invoke(): AnalyticsManager {
        return Wf.a_2
            .a(callbacks)
            .b(AnalyticsManager::class, qualifier, function)
    }
}
