package com.normerio

import Xf.d_2
import android.content.Context
import com.normerio.infrastructure.di.getDataModule
import com.normerio.infrastructure.di.getDynamicModule
import com.normerio.infrastructure.di.getNetworkModule
import modules.getAppModule

class KoinInitializer : W2.a_2<Zf.b_2> {
    private fun configureKoin(context: Context, startKoin: Zf.b_2) {
        // Runs before the modules load, so the Android context is bound before any module asks for
        // it.
        d_2.d(startKoin, context)
        // Modules load in list order: data, network, app, then dynamic.
        bg.a_2.a(
            listOf(
                getDataModule(),
                getNetworkModule(),
                getAppModule(),
                getDynamicModule(),
            ),
        )
    }

    /**
     * SharedPrefsInitializer must run first, since this initializer depends on it.
     */
    override fun a(): List<Class<out W2.a_2<*>>> = listOf(SharedPrefsInitializer::class.java)

    override fun b(context: Context): Zf.b_2 =
        bg.a_2.b { startKoin -> configureKoin(context, startKoin) }
}
