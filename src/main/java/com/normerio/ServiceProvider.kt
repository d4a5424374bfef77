/*
 * Resolves only ScreenNameTracker: each call fetches that type from the Koin container of the
 * given Android component, passing through the optional qualifier and parameters.
 */
package com.normerio

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.navigation.ScreenNameTracker

// provide ScreenNameTracker from Koin module
internal class ServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : Function0<ScreenNameTracker> {
    override fun invoke(): ScreenNameTracker {
        return callbacks.getKoin()
            .get(ScreenNameTracker::class, qualifier, function)
    }
}
