package com.normerio

import androidx.activity.ComponentActivity

// resolve MainViewModel from Koin for the activity
internal class ViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: kg.a_2?,
    private val extrasProvider: (() -> u2.a_2)?,
    private val parametersProvider: (() -> Any?)?,
) : Function0<MainViewModel> {
    /**
     * Uses the activity's view-model store, so the view model lives as long as that store. With no
     * extras provider, the activity's default creation extras are used.
     */
    override fun invoke(): MainViewModel {
        return tg.a_2.c(
            MainViewModel::class,
            activity.viewModelStore,
            null,
            extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            Wf.a_2.a(activity),
            parametersProvider,
        )
    }
}
