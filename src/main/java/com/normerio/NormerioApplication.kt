package com.normerio

import android.app.Application

/**
 * The app's Application class: start-up work runs in the androidx.startup initializers that the
 * manifest declares (SharedPrefsInitializer, then KoinInitializer).
 */
class NormerioApplication : Application()
