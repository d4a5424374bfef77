/*
 * Starts the global Koin application under androidx.startup, binds it to the given context and
 * loads the data, network, app and dynamic modules into it.
 */
package com.normerio

import android.content.Context
import androidx.startup.Initializer
import com.normerio.infrastructure.di.getDataModule
import com.normerio.infrastructure.di.getDynamicModule
import com.normerio.infrastructure.di.getNetworkModule
import modules.getAppModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin

class KoinInitializer : Initializer<KoinApplication> {
    private fun configureKoin(context: Context, startKoin: KoinApplication) {
        startKoin.androidContext(context)
        loadKoinModules(
            listOf(
                getDataModule(),
                getNetworkModule(),
                getAppModule(),
                getDynamicModule(),
            ),
        )
    }

    /**
     * Declaring SharedPrefsInitializer here makes androidx.startup finish the preference setup
     * before Koin starts.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(SharedPrefsInitializer::class.java)

    /**
     * startKoin throws if a global Koin application already exists, so this must run only once per
     * process.
     */
    override fun create(context: Context): KoinApplication =
        startKoin { configureKoin(context, this) }
}
