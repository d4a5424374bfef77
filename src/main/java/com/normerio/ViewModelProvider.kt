/*
 * Resolves MainViewModel through Koin and keeps it in the activity's ViewModelStore, so later
 * calls return the same instance while that store lives. The caller's creation extras are used
 * when supplied, else the activity's defaults.
 */
package com.normerio

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

// resolve MainViewModel from Koin for the activity
internal class ViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: ParametersDefinition?,
) : Function0<MainViewModel> {
    /**
     * resolveViewModel is marked as internal Koin API, so this opt-in is required to call it.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): MainViewModel {
        return resolveViewModel(
            MainViewModel::class,
            activity.viewModelStore,
            null,
            extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            activity.getKoinScope(),
            parametersProvider,
        )
    }
}
