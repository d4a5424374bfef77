/*
 * Adapts a Koin lookup into a no-argument function returning the LoggerService bound in the
 * container reached through the given Android component.
 */
package com.normerio

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import com.normerio.services.logger.LoggerService

// provide LoggerService from Koin module
internal class LoggerServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : Function0<LoggerService> {
    override fun invoke(): LoggerService {
        // Queries the container on each call; a null qualifier picks the unqualified binding.
        return callbacks.getKoin()
            .get(LoggerService::class, qualifier, function)
    }
}
