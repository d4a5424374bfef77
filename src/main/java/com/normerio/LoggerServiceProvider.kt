package com.normerio

import android.content.ComponentCallbacks
import com.normerio.services.logger.LoggerService

// provide LoggerService from Koin module
internal class LoggerServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: kg.a_2?,
    private val function: (() -> Any?)?,
) : Function0<LoggerService> {
    /**
     * Looks up LoggerService through the container tied to these callbacks, passing the qualifier
     * and parameter function through unchanged.
     */
    override fun invoke(): LoggerService {
        return Wf.a_2
            .a(callbacks)
            .b(LoggerService::class, qualifier, function)
    }
}
