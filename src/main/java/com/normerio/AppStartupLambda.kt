/*
 * Extension that hands app startup to startupAction, passing the application context and
 * environment.
 */
package com.normerio

import config.Environment
import android.app.Application

suspend fun MainViewModel.appStartup(
    app: Application,
    environment: Environment
) {
    startupAction.launch(applicationContext = app.applicationContext, environment)
}
