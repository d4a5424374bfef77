/*
 * Exposes the MockTracker binding from the Koin container of the given Android component as a
 * no-argument function.
 */
package com.normerio

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import com.normerio.services.radar.MockTracker

// provide MockTracker from Koin module
internal class MockTrackerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
): Function0<MockTracker> {
    override fun invoke(): MockTracker {
        // Every invocation asks Koin again, passing the optional parameters through to the
        // definition.
        return callbacks.getKoin()
            .get(MockTracker::class, qualifier, function)
    }
}
