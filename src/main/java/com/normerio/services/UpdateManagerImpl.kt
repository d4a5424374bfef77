/*
 * Asks the Play update service whether an update is available and suspends the caller until the
 * task reports back. On success the AppUpdateManager is published to updateAvailableFlow when an
 * update is available, and null otherwise. The caller then resumes with true or false. A task
 * failure or an exception resumes with false and leaves the flow unchanged.
 */
package com.normerio.services

import timber.log.Timber as AppLogger
import org.koin.core.component.KoinComponent
import android.app.Application
import com.normerio.infrastructure.coroutine.ApplicationScope
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class UpdateManagerImpl constructor(
    private val application: Application,
    applicationScope: ApplicationScope
) : KoinComponent, UpdateManager  {

    private val appUpdateManager = AppUpdateManagerFactory.create(application)

    private val applicationScope = applicationScope.get()

    /**
     * The flow is typed as read-only but built as a MutableStateFlow, so the cast in updateValue
     * succeeds. It holds null until a check finds an update.
     */
    override val updateAvailableFlow: StateFlow<AppUpdateManager?> = MutableStateFlow(null)

    private fun <T : Any?> updateValue(flow: StateFlow<T>, value: T) {
        (flow as? MutableStateFlow<T>)?.apply { this.value = value }
            ?: throw Exception("UpdateManagerStateFlowException - StateFlow is not Mutable or it is not initialized.")
    }

    /**
     * The launched coroutine only registers listeners. The caller resumes on exactly one path: the
     * success listener, the failure listener or the catch.
     */
    override suspend fun checkUpdateAvailability()  =  suspendCoroutine<Boolean> {cont ->
        applicationScope.launch {
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            // This catches only exceptions thrown while the listeners are registered. Code inside
            // a listener runs later, outside this try.
            try {
                appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
                    {
                        updateValue(updateAvailableFlow,appUpdateManager)
                        cont.resume(true)
                    }
                    else
                    {
                        updateValue(updateAvailableFlow,null)
                        cont.resume(false)
                    }

                }.addOnFailureListener { error ->
                    AppLogger.d("AppUpdateInfoTask Failure $error" )
                    cont.resume(false)
                }
            } catch (ex: Exception) {
                AppLogger.d("AppUpdateInfoTask Exception $ex" )
                cont.resume(false)
            }
        }

    }

}
