/*
 * Adapts a Koin lookup into a no-argument function that returns the AnalyticsManager bound in the
 * container reached through the given Android component.
 */
package com.normerio

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import com.normerio.infrastructure.AnalyticsManager

// provide AnalyticsManager from Koin module
internal class AnalyticsManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : Function0<AnalyticsManager> {
    override fun invoke(): AnalyticsManager {
        // Queries the container on every call, so whether the same instance comes back depends on
        // how the module declares it.
        return callbacks.getKoin()
            .get(AnalyticsManager::class, qualifier, function)
    }
}
