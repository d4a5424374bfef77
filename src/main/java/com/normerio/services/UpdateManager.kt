/*
 * Reports whether an app update exists and exposes the manager to run it.
 */
package com.normerio.services

import com.google.android.play.core.appupdate.AppUpdateManager
import kotlinx.coroutines.flow.StateFlow

interface UpdateManager {

  suspend fun checkUpdateAvailability(): Boolean

  val updateAvailableFlow : StateFlow<AppUpdateManager?>

}
