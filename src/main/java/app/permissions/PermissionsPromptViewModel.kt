/*
 * Turns each prompt's outcome into up to three effects in a fixed order: an analytics event, a
 * denial date in shared preferences, and a navigation home. One request LiveData per entry point
 * signals the screen. A screen observes its LiveData, calls requestPermission to raise the system
 * dialog, and reports back through onPermissionResult or one of the skip paths.
 */
package app.permissions

import android.app.Application
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.normerio.domain.model.PermissionsEntryPoint
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The permission prompts' shared state (notification, fine and background location): a request
 * raises the entry point's flag, which its screen answers with the system dialog; the answer, a
 * dismissal or going back ends the prompt and returns home. A dismissal or refusal is dated, so
 * the app asks again only after 90 days; so is the background request, whose answer the system
 * keeps.
 */
class PermissionsPromptViewModel(
    application: Application,
    private val sharedPrefs: NormerioSharedPrefs
) : BaseViewModel(application) {

    /**
     * One request flag per entry point. It is null before any request, true once raised, and false
     * after onPermissionResult answers it.
     */
    private val notificationRequest = MutableLiveData<Boolean>()
    private val fineLocationRequest = MutableLiveData<Boolean>()
    private val backgroundLocationRequest = MutableLiveData<Boolean>()

    /**
     * These are read-only views of the same LiveData objects, so a true value here means a raised
     * request.
     */
    val notificationDenied: LiveData<Boolean> get() = notificationRequest
    val fineLocationDenied: LiveData<Boolean> get() = fineLocationRequest
    val backgroundLocationDenied: LiveData<Boolean> get() = backgroundLocationRequest

    /** The background prompt's icon: whether the system granted its request. */
    val permissionGranted = MutableStateFlow(false)

    /** Background location is a separate permission from Android 10. */
    val backgroundOptionAvailable: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** The system's name for the "all the time" location choice, which the background prompt names. */
    val backgroundPermissionLabel: CharSequence get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) context.packageManager.backgroundPermissionOptionLabel else ""

    /**
     * Setting true is the signal the observing screen answers with the system dialog. A repeated
     * request sets true again.
     */
    fun requestPermission(entryPoint: PermissionsEntryPoint) {
        request(entryPoint).value = true
    }

    fun onPermissionResult(granted: Boolean, entryPoint: PermissionsEntryPoint) {
        // Analytics comes first, then the denial date only on refusal, so a granted answer leaves
        // any earlier date untouched.
        analyticsManager.userPermissionSelected(entryPoint.name, if (granted) "allow" else "deny")
        if (!granted) flagDenied(entryPoint)
        // Only the background prompt's icon follows the answer.
        if (entryPoint == PermissionsEntryPoint.BACKGROUND_LOCATION) permissionGranted.value = granted
        // Clearing the flag to false before going home is what navigateIfBackgroundDenied later
        // reads as answered.
        request(entryPoint).value = false
        navigateToHome()
    }

    /**
     * A prompt's answer without the system dialog, dated. The background prompt's one button is
     * its request: its screen asks the system, then goes home.
     */
    fun recordPermissionDenial(entryPoint: PermissionsEntryPoint) {
        // Notification and fine location are handled as a plain dismissal. Background location
        // instead dates the denial up front and then raises its request, so it is dated whatever
        // the system answers.
        if (entryPoint != PermissionsEntryPoint.BACKGROUND_LOCATION) return onPermissionSkipped(entryPoint)
        flagDenied(entryPoint)
        requestPermission(entryPoint)
    }

    fun onPermissionSkipped(entryPoint: PermissionsEntryPoint) {
        // Unlike a result, a skip leaves the request flag as it was.
        analyticsManager.userPermissionSelected(entryPoint.name, "dismiss")
        flagDenied(entryPoint)
        navigateToHome()
    }

    /** The location prompt's action: the system's fine location request. */
    fun onActionClicked() = requestPermission(PermissionsEntryPoint.FINE_LOCATION)

    /** The notification prompt's close button: a dismissal. */
    fun onCloseClick() = recordPermissionDenial(PermissionsEntryPoint.NOTIFICATION)

    /** Once the background request has been answered, returning to the screen goes home. */
    fun navigateIfBackgroundDenied() {
        // Only false counts here. Null means the permission was never requested and true means the
        // dialog is still pending, so neither leaves the screen.
        if (backgroundLocationRequest.value == false) navigateToHome()
    }

    /**
     * The when is exhaustive over the enum, so a new entry point will not compile until it has its
     * own flag here and in flagDenied.
     */
    private fun request(entryPoint: PermissionsEntryPoint) = when (entryPoint) {
        PermissionsEntryPoint.NOTIFICATION -> notificationRequest
        PermissionsEntryPoint.FINE_LOCATION -> fineLocationRequest
        PermissionsEntryPoint.BACKGROUND_LOCATION -> backgroundLocationRequest
    }

    private fun flagDenied(entryPoint: PermissionsEntryPoint) = when (entryPoint) {
        PermissionsEntryPoint.NOTIFICATION -> sharedPrefs.flagDateNotificationPermissionDenied()
        // Only fine location is given today's date, as an ISO yyyy-MM-dd string; the other two
        // calls take no date.
        PermissionsEntryPoint.FINE_LOCATION -> sharedPrefs.flagDateLocationPermissionDenied(LocalDate.now().toString())
        PermissionsEntryPoint.BACKGROUND_LOCATION -> sharedPrefs.flagDateBackgroundLocationPermissionDenied()
    }
}
